/*
 * Resets the text input to the default bold typeface and stores the same typeface in
 * AppState.textTypeface, so both the input and the shared state agree.
 */
package callbacks;

import android.graphics.Typeface;
import android.view.View;

import common.AppState;
import rendanix.traditionalcouplephotosuit.Activity.PhotoEditActivity;

public class DefaultFontClickListener implements View.OnClickListener {
    public final PhotoEditActivity activity;

    public DefaultFontClickListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.textInput.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        AppState.textTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
    }
}
