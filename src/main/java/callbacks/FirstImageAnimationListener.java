package callbacks;

import android.view.animation.Animation;

import rendanix.traditionalcouplephotosuit.Activity.MainActivity;

/**
 * Start button: when its bounce ends, asks for storage access; "1" then opens the suit screen.
 */
public class FirstImageAnimationListener implements Animation.AnimationListener {
    public final MainActivity activity;

    public FirstImageAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.requestStoragePermission("1");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
