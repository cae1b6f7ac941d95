package callbacks;

import android.view.animation.Animation;

import rendanix.traditionalcouplephotosuit.Activity.MainActivity;

/**
 * My Album button: when its bounce ends, asks for storage access; "2" then opens the album.
 */
public class SecondImageAnimationListener implements Animation.AnimationListener {
    public final MainActivity activity;

    public SecondImageAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.requestStoragePermission("2");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
