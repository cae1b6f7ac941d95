/*
 * Supplies font rows to an AdapterView-style list. Each label is drawn in its own font, and the
 * row at selectedIndex gets a different background color; entry 0 uses the default typeface.
 */
package adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import rendanix.traditionalcouplephotosuit.R;

public class FontListAdapter extends BaseAdapter {
    public Context context;
    public String[] fonts;
    public LayoutInflater inflater;
    /**
     * -1 matches no row, so nothing is highlighted until an index is assigned.
     */
    public int selectedIndex = -1;

    public FontListAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.fonts.length;
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed as objects and every id is 0; the position is the only key this
        // adapter offers.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A new row is inflated on every call without reusing convertView, and each non-zero entry
        // loads its typeface from assets again.
        View view = this.inflater.inflate(R.layout.cell_font_list, null);
        TextView textToBeChanged = (TextView) view.findViewById(R.id.fontLabel);
        if (i == 0) {
            textToBeChanged.setTypeface(null);
        } else {
            textToBeChanged.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/" + this.fonts[i]));
        }
        Resources resources = this.context.getResources();
        if (i == this.selectedIndex) {
            view.setBackgroundColor(resources.getColor(R.color.dark_secondary));
        } else {
            view.setBackgroundColor(resources.getColor(R.color.colorPrimary));
        }
        return view;
    }
}
