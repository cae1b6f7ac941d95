/*
 * Mirrors the second image horizontally each time the switch changes, alternating rotationY
 * between 180 and 360 degrees and keeping the state in SuitActivity's second-unflipped flag.
 */
package callbacks;

import android.widget.CompoundButton;

import rendanix.traditionalcouplephotosuit.Activity.SuitActivity;

public class BackFlipToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SuitActivity activity;

    public BackFlipToggleListener(SuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is ignored and the stored flag decides, so the image flips on every change
        // even if the switch and flag disagree.
        if (SuitActivity.isSecondUnflipped(activity)) {
            activity.secondImageView.setRotationY(180f);
            SuitActivity.setSecondUnflipped(activity,false);
        } else {
            activity.secondImageView.setRotationY(360f);
            SuitActivity.setSecondUnflipped(activity,true);
        }
    }
}
