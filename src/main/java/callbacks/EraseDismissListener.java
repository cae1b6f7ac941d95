/*
 * Dialog dismiss listener whose dismiss callback is empty, so attaching it adds no behaviour on
 * dismissal.
 */
package callbacks;

import android.content.DialogInterface;

import rendanix.traditionalcouplephotosuit.Activity.EraseActivity;

public class EraseDismissListener implements DialogInterface.OnDismissListener {
    public EraseDismissListener(EraseActivity activity) {}

    @Override
    public void onDismiss(DialogInterface dialog) {}
}
