/*
 * Dismiss handler for a photo editor dialog; it keeps no reference to its host and does nothing
 * when the dialog closes.
 */
package callbacks;

import android.content.DialogInterface;

import rendanix.traditionalcouplephotosuit.Activity.PhotoEditActivity;

public class EditDismissListener implements DialogInterface.OnDismissListener {
    public EditDismissListener(PhotoEditActivity host) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
