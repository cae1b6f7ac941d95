/*
 * Dismiss handler for a main screen dialog; it keeps no reference to its host and does nothing
 * when the dialog closes.
 */
package callbacks;

import android.content.DialogInterface;

import rendanix.traditionalcouplephotosuit.Activity.MainActivity;

public class MainDismissListener implements DialogInterface.OnDismissListener {
    public MainDismissListener(MainActivity host) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
