/*
 * Dexter listener that runs an action only after every requested permission is granted; the action
 * string chooses what happens.
 */
package callbacks;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import rendanix.traditionalcouplephotosuit.Activity.MainActivity;

public class PermissionsCheckListener implements MultiplePermissionsListener {

    public final MainActivity activity;
    /**
     * Action code: "1" shows progress and navigates on, "2" opens the album screen, and any other
     * value does nothing.
     */
    public final String action;

    public PermissionsCheckListener(MainActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // If any permission is denied, nothing happens and no message is shown.
        if (report.areAllPermissionsGranted()) {
            if (action.equals("1")) {
                activity.showProgressAndNavigate();
            } else if (action.equals("2")) {
                activity.openAlbumScreen();
            }
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        // The request always continues, so no rationale is shown before the permission prompt.
        token.continuePermissionRequest();
    }
}
