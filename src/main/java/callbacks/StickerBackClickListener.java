/*
 * Makes a back button in the sticker screen act like the system back key by calling the activity's
 * onBackPressed on click.
 */
package callbacks;

import android.view.View;

import rendanix.traditionalcouplephotosuit.Activity.StickerActivity;

public class StickerBackClickListener implements View.OnClickListener {
    public final StickerActivity activity;

    public StickerBackClickListener(StickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
