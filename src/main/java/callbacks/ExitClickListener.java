/*
 * Exit button handler: finishes this activity and every activity below it with the same affinity,
 * then dismisses the exit dialog.
 */
package callbacks;

import android.app.Dialog;
import android.view.View;

import rendanix.traditionalcouplephotosuit.Activity.BackActivity;

public class ExitClickListener implements View.OnClickListener {
    public final BackActivity activity;
    public final Dialog dialog;

    public ExitClickListener(BackActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
        this.activity.finishAffinity();
        this.dialog.dismiss();
    }
}
