/*
 * Posts EraseRefreshRunnable to the UI thread, sleeps 500 ms on the calling thread, then dismisses
 * the progress dialog given at construction.
 */
package callbacks;

import android.app.ProgressDialog;

import rendanix.traditionalcouplephotosuit.Activity.EraseActivity;

public class EraseProgressRunnable implements Runnable {
    public final EraseActivity activity;
    public final ProgressDialog progressDialog;

    public EraseProgressRunnable(EraseActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            activity.runOnUiThread(new EraseRefreshRunnable(this));
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the dialog is dismissed even when posting or sleeping throws, for
        // example on interruption.
        progressDialog.dismiss();
    }
}
