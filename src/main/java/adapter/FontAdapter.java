/*
 * Shows each font name in a row rendered in that font, and marks the row at selectedIndex by
 * selecting its label. Taps go through FontItemClickListener, which reports the position to the
 * FontSelectListener and moves selectedIndex.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import callback.FontSelectListener;
import rendanix.traditionalcouplephotosuit.R;

public class FontAdapter extends RecyclerView.Adapter {
    public Context context;
    public String[] fonts;
    public FontSelectListener callback;
    public int selectedIndex = 0;

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public FontViewHolder(View itemView) {
            super(itemView);
            this.label = (TextView) itemView.findViewById(R.id.label);
        }
    }

    public FontAdapter(Context c, String[] fonts, FontSelectListener callback) {
        this.fonts = fonts;
        this.context = c;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_font, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FontViewHolder h = (FontViewHolder) holder;
        // Entry 0 is drawn with the default typeface instead of being loaded from assets.
        if (position == 0) {
            h.label.setTypeface(null);
        } else {
            // Every other entry is a file name under the assets folder "fonts/", loaded anew on
            // each bind; an entry "x.ttf" loads "fonts/x.ttf".
            h.label.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/" + this.fonts[position]));
        }
        if (position == this.selectedIndex) {
            h.label.setSelected(true);
        } else {
            h.label.setSelected(false);
        }
        h.itemView.setOnClickListener(new FontItemClickListener(this, position, h));
    }

    @Override
    public int getItemCount() {
        return this.fonts.length;
    }
}
