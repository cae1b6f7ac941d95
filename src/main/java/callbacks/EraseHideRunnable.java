/*
 * UI-thread step posted by EraseHideProgressRunnable; it reaches the activity through that
 * runnable's field and calls hide on the erase editor view.
 */
package callbacks;

import rendanix.traditionalcouplephotosuit.Activity.EraseActivity;

public class EraseHideRunnable implements Runnable {
    public final EraseHideProgressRunnable hideRunnable;

    public EraseHideRunnable(EraseHideProgressRunnable hideRunnable) {
        this.hideRunnable = hideRunnable;
    }

    @Override
    public void run() {
        EraseActivity.getEditorView(hideRunnable.activity).hide();
    }
}
