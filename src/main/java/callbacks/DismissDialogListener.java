/*
 * Closes the dialog passed to its constructor whenever the attached view is clicked.
 */
package callbacks;

import android.app.Dialog;
import android.view.View;

import rendanix.traditionalcouplephotosuit.Activity.PhotoEditActivity;

public class DismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogListener(PhotoEditActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) { dialog.dismiss(); }
}
