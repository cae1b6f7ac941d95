/*
 * Touch handler with the same steps as ControlsTouchListener: it hides the sticker controls and
 * the effects and text panels. Returning true consumes every touch, so the view does not pass it
 * on.
 */
package callbacks;

import android.view.MotionEvent;
import android.view.View;

import rendanix.traditionalcouplephotosuit.Activity.PhotoEditActivity;

public class HideOverlayTouchListener implements View.OnTouchListener {
    public final PhotoEditActivity activity;

    public HideOverlayTouchListener(PhotoEditActivity host) {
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
