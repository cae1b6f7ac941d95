/*
 * Applies the font picked in a list to the text input, stores it in AppState, and marks that row
 * as selected in the adapter.
 */
package callbacks;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import adapter.FontListAdapter;
import common.AppState;
import rendanix.traditionalcouplephotosuit.Activity.PhotoEditActivity;

public class FontItemClickListener implements AdapterView.OnItemClickListener {
    public final PhotoEditActivity activity;
    public final FontListAdapter adapter;

    public FontItemClickListener(PhotoEditActivity activity, FontListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 sets a null typeface, the view's default; any other row loads assets path fonts/
        // plus fontFiles at that index, so fontFiles needs an entry per row.
        if (position == 0) {
            activity.textInput.setTypeface(null);
            AppState.textTypeface = null;
        } else {
            Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/" + activity.fontFiles[position]);
            activity.textInput.setTypeface(tf);
            AppState.textTypeface = tf;
        }
        adapter.selectedIndex = position;
        // notifyDataSetChanged makes the list redraw so the new selectedIndex shows.
        adapter.notifyDataSetChanged();
    }
}
