/*
 * Mirrors the first image each time the switch changes, alternating rotationY between 180 and 360
 * degrees and saving the state in SuitActivity's first-unflipped flag.
 */
package callbacks;

import android.widget.CompoundButton;

import rendanix.traditionalcouplephotosuit.Activity.SuitActivity;

public class FrontFlipToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SuitActivity activity;

    public FrontFlipToggleListener(SuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is ignored and the flag decides: an unflipped image goes to 180 and the flag
        // to false, then the next change returns it to 360 and true.
        if (SuitActivity.isFirstUnflipped(activity)) {
            activity.firstImageView.setRotationY(180f);
            SuitActivity.setFirstUnflipped(activity,false);
        } else {
            activity.firstImageView.setRotationY(360f);
            SuitActivity.setFirstUnflipped(activity,true);
        }
    }
}
