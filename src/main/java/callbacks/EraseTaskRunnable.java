/*
 * Closes the processing dialog before calling saveAndFinish, so the dialog is gone before the
 * erase screen saves and finishes.
 */
package callbacks;

import rendanix.traditionalcouplephotosuit.Activity.EraseActivity;

public class EraseTaskRunnable implements Runnable {
    public final EraseActivity activity;

    public EraseTaskRunnable(EraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProcessingDialog();
        activity.saveAndFinish();
    }
}
