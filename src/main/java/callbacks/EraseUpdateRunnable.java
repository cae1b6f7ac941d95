/*
 * Passes the activity's originalBitmap to the static EraseActivity.loadBitmapInto, reading the
 * field when the runnable runs, not when it is built.
 */
package callbacks;

import rendanix.traditionalcouplephotosuit.Activity.EraseActivity;

public class EraseUpdateRunnable implements Runnable {
    public final EraseActivity activity;

    public EraseUpdateRunnable(EraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EraseActivity.loadBitmapInto(activity, activity.originalBitmap);
    }
}
