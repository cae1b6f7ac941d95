/*
 * Dexter multi-permission callback bound to one MyAlbumActivity. It calls the activity's
 * loadAlbumImages only when the report shows every requested permission granted. When a rationale
 * would be shown, it lets the request go on without any explanation to the user.
 */
package callbacks;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import rendanix.traditionalcouplephotosuit.Activity.MyAlbumActivity;

/**
 * Loads the saved pictures once storage access is granted. Nothing happens if any permission is denied.
 */
public class AlbumPermissionListener implements MultiplePermissionsListener {
    public final MyAlbumActivity activity;

    public AlbumPermissionListener(MyAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            activity.loadAlbumImages();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        // Without this call, Dexter keeps the request pending and onPermissionsChecked is not
        // reached.
        token.continuePermissionRequest();
    }
}
