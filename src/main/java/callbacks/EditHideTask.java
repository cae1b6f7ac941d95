/*
 * Runnable that first closes the editor's loading indicator and then opens the share screen.
 */
package callbacks;

import rendanix.traditionalcouplephotosuit.Activity.PhotoEditActivity;

public class EditHideTask implements Runnable {
    public final PhotoEditActivity activity;

    public EditHideTask(PhotoEditActivity host) {
        this.activity = host;
    }

    @Override
    public void run() {
        activity.dismissLoading();
        activity.openShareActivity();
    }
}
