/*
 * Starts MainActivity and finishes the current BackActivity, so pressing back from the main screen
 * does not come back here.
 */
package callbacks;

import android.content.Intent;
import android.view.View;

import rendanix.traditionalcouplephotosuit.Activity.BackActivity;
import rendanix.traditionalcouplephotosuit.Activity.MainActivity;

public class HomeClickListener implements View.OnClickListener {
    public final BackActivity activity;

    public HomeClickListener(BackActivity backActivity) {
        this.activity = backActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), MainActivity.class));
        this.activity.finish();
    }
}
