/*
 * Save handler for the text dialog. With non-blank text, it stores the trimmed text in
 * AppState.text, builds the text sticker, closes the dialog and resets the tab icons. With blank
 * text, it shows a toast and leaves the dialog open.
 */
package callbacks;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import common.AppState;

import rendanix.traditionalcouplephotosuit.Activity.PhotoEditActivity;

public class TextSaveClickListener implements View.OnClickListener {
    public final PhotoEditActivity activity;
    public final Dialog dialog;

    public TextSaveClickListener(PhotoEditActivity host, Dialog dialog) {
        this.activity = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // The check runs after trim, so text of only spaces gets the prompt too.
            if (activity.textInput.getText().toString().trim().isEmpty()) {
                Toast.makeText(activity, "Please Insert Text First.", Toast.LENGTH_LONG).show();
            } else {
                AppState.text = activity.textInput.getText().toString().trim();
                activity.setupTextSticker();
                dialog.dismiss();
                activity.resetTabIcons();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
