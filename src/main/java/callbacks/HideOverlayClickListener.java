/*
 * Click handler that hides the photo editor's sticker controls and its effects and text panels. It
 * does the same as the touch listeners but has no touch to consume.
 */
package callbacks;

import android.view.View;

import rendanix.traditionalcouplephotosuit.Activity.PhotoEditActivity;

public class HideOverlayClickListener implements View.OnClickListener {
    public final PhotoEditActivity activity;

    public HideOverlayClickListener(PhotoEditActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View v) {
        activity.hideStickerControls();
        activity.effectsPanel.setVisibility(View.GONE);
        activity.textPanel.setVisibility(View.GONE);
    }
}
