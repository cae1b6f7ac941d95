/*
 * Dexter multi-permission callback for one FullScreenViewActivity. On a full grant it passes that
 * activity to the static reloadImages. When a rationale would be shown, it lets the request
 * continue without any explanation to the user.
 */
package callbacks;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import rendanix.traditionalcouplephotosuit.Activity.FullScreenViewActivity;

/**
 * Loads the saved pictures once storage access is granted. Nothing happens if any permission is denied.
 */
public class FullScreenPermissionListener implements MultiplePermissionsListener {
    public final FullScreenViewActivity activity;

    public FullScreenPermissionListener(FullScreenViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            FullScreenViewActivity.reloadImages(activity);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        // Without this call, Dexter keeps the request pending and onPermissionsChecked is not
        // reached.
        token.continuePermissionRequest();
    }
}
