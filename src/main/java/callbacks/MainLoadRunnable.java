/*
 * Closes the main screen's progress display first, then opens the suit screen through
 * openSuitScreen.
 */
package callbacks;

import rendanix.traditionalcouplephotosuit.Activity.MainActivity;

public class MainLoadRunnable implements Runnable {
    public final MainActivity activity;

    public MainLoadRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgress();
        activity.openSuitScreen();
    }
}
