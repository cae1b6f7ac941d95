/*
 * Posts EraseHideRunnable to the UI thread, sleeps 500 ms on the calling thread, then dismisses
 * the progress dialog given at construction.
 */
package callbacks;

import android.app.ProgressDialog;

import rendanix.traditionalcouplephotosuit.Activity.EraseActivity;

public class EraseHideProgressRunnable implements Runnable {
    public final EraseActivity activity;
    public final ProgressDialog progressDialog;

    public EraseHideProgressRunnable(EraseActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            activity.runOnUiThread(new EraseHideRunnable(this));
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dismiss sits outside the try, so the dialog still closes when posting or sleeping
        // throws.
        progressDialog.dismiss();
    }
}
