/*
 * On Android 6.0 and later asks ShareActivity to check the storage permission at run time; on
 * older versions, where permissions are granted at install, marks it granted in AppState and
 * returns to the album directly.
 */
package callbacks;

import android.os.Build;
import android.view.View;

import common.AppState;
import rendanix.traditionalcouplephotosuit.Activity.ShareActivity;

public class SharePermissionClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public SharePermissionClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.checkStoragePermission();
        } else {
            AppState.storagePermissionGranted = true;
            activity.returnToAlbum();
        }
    }
}
