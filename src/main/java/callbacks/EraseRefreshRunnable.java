/*
 * UI-thread step posted by EraseProgressRunnable; it finds the activity through that runnable and
 * calls refresh on the erase editor view.
 */
package callbacks;

import rendanix.traditionalcouplephotosuit.Activity.EraseActivity;

public class EraseRefreshRunnable implements Runnable {
    public final EraseProgressRunnable progressRunnable;

    public EraseRefreshRunnable(EraseProgressRunnable progressRunnable) {
        this.progressRunnable = progressRunnable;
    }

    @Override
    public void run() {
        EraseActivity.getEditorView(progressRunnable.activity).refresh();
    }
}
