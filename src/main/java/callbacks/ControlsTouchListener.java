/*
 * Touch handler that clears the photo editor's overlays by hiding the sticker controls and the
 * effects and text panels. It returns true, so the touch is consumed and not passed on.
 */
package callbacks;

import android.view.MotionEvent;
import android.view.View;

import rendanix.traditionalcouplephotosuit.Activity.PhotoEditActivity;

public class ControlsTouchListener implements View.OnTouchListener {
    public final PhotoEditActivity activity;

    public ControlsTouchListener(PhotoEditActivity host) {
        this.activity = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideStickerControls();
        activity.effectsPanel.setVisibility(View.GONE);
        activity.textPanel.setVisibility(View.GONE);
        return true;
    }
}
