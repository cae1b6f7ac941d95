/*
 * Opens the erase screen's processing dialog when the animation it listens to ends; start and
 * repeat events do nothing.
 */
package callbacks;

import android.view.animation.Animation;

import rendanix.traditionalcouplephotosuit.Activity.EraseActivity;

public class EraseAnimationListener implements Animation.AnimationListener {
    public final EraseActivity activity;

    public EraseAnimationListener(EraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the end event acts, so a repeating animation opens the dialog once, when it finally
        // stops.
        activity.showProcessingDialog();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
