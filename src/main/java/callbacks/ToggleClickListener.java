/*
 * Click handler that sets the editor's sticker view inactive, reached through
 * PhotoEditActivity.getStickerView; it takes no other action.
 */
package callbacks;

import android.view.View;

import rendanix.traditionalcouplephotosuit.Activity.PhotoEditActivity;

public class ToggleClickListener implements View.OnClickListener {
    public final PhotoEditActivity activity;

    public ToggleClickListener(PhotoEditActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View v) {
        PhotoEditActivity.getStickerView(activity).setActive(false);
    }
}
