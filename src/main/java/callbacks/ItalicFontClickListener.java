package callbacks;

import android.graphics.Typeface;
import android.view.View;

import common.AppState;

import rendanix.traditionalcouplephotosuit.Activity.PhotoEditActivity;

public class ItalicFontClickListener implements View.OnClickListener {
    public final PhotoEditActivity activity;

    public ItalicFontClickListener(PhotoEditActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View v) {
        // The same typeface is set on the input and stored in AppState.textTypeface. Keep the two in
        // step.
        activity.textInput.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        AppState.textTypeface = Typeface.defaultFromStyle(Typeface.ITALIC);
    }
}
