/*
 * Animation listener that acts when the animation ends. It hides the sticker controls, resets the
 * tab icons, hides the effects and text panels and then calls saveAndOpenShare. Start and repeat
 * do nothing.
 */
package callbacks;

import android.view.View;
import android.view.animation.Animation;

import rendanix.traditionalcouplephotosuit.Activity.PhotoEditActivity;

public class OverlayAnimationListener implements Animation.AnimationListener {
    public final PhotoEditActivity activity;

    public OverlayAnimationListener(PhotoEditActivity host) {
        this.activity = host;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.hideStickerControls();
        activity.resetTabIcons();
        activity.effectsPanel.setVisibility(View.GONE);
        activity.textPanel.setVisibility(View.GONE);
        activity.saveAndOpenShare();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
