/*
 * Handles a tap on a color row by reporting its position and moving the adapter's selection
 * highlight to it.
 */
package adapter;

import android.view.View;

public class ColorItemClickListener implements View.OnClickListener {
    public final ColorAdapter adapter;
    public final int position;
    public final ColorAdapter.ColorViewHolder holder;

    @Override
    public void onClick(View v) {
        this.adapter.callback.onColorSelected(this.position);
        int newPosition = this.holder.getAdapterPosition();
        int oldPosition = this.adapter.selectedIndex;
        // Only the old row is rebound, clearing its container's selected state; this row's
        // container is selected directly. A repeat tap on the selected row still reports the color
        // but changes no state.
        if (oldPosition != newPosition) {
            this.adapter.selectedIndex = newPosition;
            this.adapter.notifyItemChanged(oldPosition);
            this.holder.container.setSelected(true);
        }
    }

    public ColorItemClickListener(ColorAdapter adapter, int position, ColorAdapter.ColorViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
