/*
 * Returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing
 * MainActivity in the task, then finishes this share screen.
 */
package callbacks;

import android.content.Intent;
import android.view.View;

import rendanix.traditionalcouplephotosuit.Activity.MainActivity;
import rendanix.traditionalcouplephotosuit.Activity.ShareActivity;

public class ShareHomeClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public ShareHomeClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
