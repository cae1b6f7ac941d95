/*
 * Dexter callback for ShareActivity. On a full grant it sets the shared
 * AppState.storagePermissionGranted flag before calling returnToAlbum, so code that reads the flag
 * afterwards sees it set. A denial leaves the flag as it was. A rationale request simply
 * continues.
 */
package callbacks;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import common.AppState;

import rendanix.traditionalcouplephotosuit.Activity.ShareActivity;

/**
 * Opens the album once storage access is granted. Nothing happens if any permission is denied.
 */
public class SharePermissionListener implements MultiplePermissionsListener {
    public final ShareActivity activity;

    public SharePermissionListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            AppState.storagePermissionGranted = true;
            activity.returnToAlbum();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        // Without this call, Dexter keeps the request pending and onPermissionsChecked is not
        // reached.
        token.continuePermissionRequest();
    }
}
