/*
 * Handles the main screen's popup menu, where the rate, share, about and more-apps items each call
 * into MainActivity. On Android 6.0 and later, share first needs read access to external storage.
 * About and more-apps need a network connection and show a toast without one.
 */
package callbacks;

import android.support.v7.widget.PopupMenu;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.MenuItem;
import android.widget.Toast;

import rendanix.traditionalcouplephotosuit.Activity.MainActivity;
import rendanix.traditionalcouplephotosuit.Activity.WebActivity;
import rendanix.traditionalcouplephotosuit.R;

public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final MainActivity activity;

    public MenuItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every branch returns false, so the click is reported as not consumed.
        switch (item.getItemId()) {
            case R.id.menu_rate:
                activity.openRateAppPage();
                return false;
            case R.id.menu_share:
                // Runtime permissions exist only from API 23 (M); below that, the share runs at
                // once. When the permission is missing, it is requested with code 100 and the
                // share does not run on this click.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                    }
                } else {
                    MainActivity.invokeShareImage(activity);
                }
                return false;
            case R.id.menu_about:
                // About opens WebActivity only when isNetworkAvailable reports a connection.
                if (activity.isNetworkAvailable()) {
                    activity.startActivity(new Intent(activity.getApplicationContext(), WebActivity.class));
                } else {
                    Toast.makeText(activity, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                return false;
            case R.id.menu_myapp:
                if (activity.isNetworkAvailable()) {
                    MainActivity.invokeOpenAppLink(activity);
                } else {
                    Toast.makeText(activity, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                return false;
            default:
                return false;
        }
    }
}
