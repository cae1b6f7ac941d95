/*
 * Forwards any tap on its view to the held BackActivity's openPlayStore, whichever view fired it.
 */
package callbacks;

import android.view.View;

import rendanix.traditionalcouplephotosuit.Activity.BackActivity;

public class BackClickListener implements View.OnClickListener {
    public final BackActivity activity;

    public BackClickListener(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openPlayStore();
    }
}
