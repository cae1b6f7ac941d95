/*
 * Shows one swatch per color string, painting each row's label background with the parsed color,
 * and marks the row at selectedIndex by selecting its container. Taps go through
 * ColorItemClickListener, which calls the ColorSelectListener with the row's position and updates
 * selectedIndex for later binds.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import callback.ColorSelectListener;
import rendanix.traditionalcouplephotosuit.R;

public class ColorAdapter extends RecyclerView.Adapter {
    public String[] colors;
    public ColorSelectListener callback;
    /**
     * Index of the highlighted row; it stays 0 until ColorItemClickListener changes it.
     */
    public int selectedIndex = 0;

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView label;

        public ColorViewHolder(View itemView) {
            super(itemView);
            this.label = (TextView) itemView.findViewById(R.id.colorLabel);
            this.container = (LinearLayout) itemView.findViewById(R.id.colorContainer);
        }
    }

    public ColorAdapter(Context c, String[] colors, ColorSelectListener callback) {
        this.colors = colors;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bitmap_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder h = (ColorViewHolder) holder;
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for a string it cannot parse, which is not caught here.
        h.label.setBackgroundColor(Color.parseColor(this.colors[position]));
        if (position == this.selectedIndex) {
            h.container.setSelected(true);
        } else {
            h.container.setSelected(false);
        }
        // The listener is recreated on each bind so its stored position matches the row's current
        // content.
        h.itemView.setOnClickListener(new ColorItemClickListener(this, position, h));
    }

    @Override
    public int getItemCount() {
        return this.colors.length;
    }
}
