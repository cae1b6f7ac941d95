/*
 * When the animation ends, starts saving the suit result if both images are chosen; otherwise
 * shows a toast asking the user to select an image.
 */
package callbacks;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import rendanix.traditionalcouplephotosuit.Activity.SuitActivity;

public class SuitAnimationListener implements Animation.AnimationListener {
    public final SuitActivity activity;

    public SuitAnimationListener(SuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // Either bitmap missing blocks the save; both are static fields of SuitActivity, so they
        // hold whatever was last assigned.
        if (SuitActivity.secondBitmap == null || SuitActivity.firstBitmap == null) {
            Toast.makeText(activity.getApplicationContext(), "Please select image first", Toast.LENGTH_SHORT).show();
        } else {
            // Banner and result layouts are set GONE before a new SuitSaveTask inner instance is
            // created for this activity and executed.
            activity.bannerLayout.setVisibility(View.GONE);
            activity.resultLayout.setVisibility(View.GONE);
            activity.new SuitSaveTask().execute();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
