/*
 * Popup menu handler that mirrors one image per menu item, using the same toggle as the two flip
 * switch listeners: flip_back_image acts on the second image view and flip_front_image on the
 * first.
 */
package callbacks;

import android.support.v7.widget.PopupMenu;

import android.view.MenuItem;

import rendanix.traditionalcouplephotosuit.Activity.SuitActivity;
import rendanix.traditionalcouplephotosuit.R;

public class SuitMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final SuitActivity activity;

    public SuitMenuItemListener(SuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // Each case alternates rotationY between 180 and 360 degrees by its stored flag, e.g.
            // an unflipped image goes to 180 and its flag to false.
            case R.id.flip_back_image:
                if (SuitActivity.isSecondUnflipped(activity)) {
                    activity.secondImageView.setRotationY(180f);
                    SuitActivity.setSecondUnflipped(activity,false);
                } else {
                    activity.secondImageView.setRotationY(360f);
                    SuitActivity.setSecondUnflipped(activity,true);
                }
                break;
            case R.id.flip_front_image:
                if (SuitActivity.isFirstUnflipped(activity)) {
                    activity.firstImageView.setRotationY(180f);
                    SuitActivity.setFirstUnflipped(activity,false);
                } else {
                    activity.firstImageView.setRotationY(360f);
                    SuitActivity.setFirstUnflipped(activity,true);
                }
                break;
        }
        // Returns false for every item, including the two it handles; any other item id passes
        // through the switch doing nothing.
        return false;
    }
}
