/*
 * Handles a tap on a font row by reporting its position and moving the adapter's label highlight
 * to it.
 */
package adapter;

import android.view.View;

public class FontItemClickListener implements View.OnClickListener {
    public final FontAdapter adapter;
    public final int position;
    public final FontAdapter.FontViewHolder holder;

    @Override
    public void onClick(View v) {
        this.adapter.callback.onFontSelected(this.position);
        int newPosition = this.holder.getAdapterPosition();
        int oldPosition = this.adapter.selectedIndex;
        // Rebinding the old row clears its label's selected state, and this label is selected
        // directly; tapping the selected row again only repeats the callback.
        if (oldPosition != newPosition) {
            this.adapter.selectedIndex = newPosition;
            this.adapter.notifyItemChanged(oldPosition);
            this.holder.label.setSelected(true);
        }
    }

    public FontItemClickListener(FontAdapter adapter, int position, FontAdapter.FontViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
