/*
 * Handles a tap on a bitmap-strip row: it reports the tapped effect, then moves the adapter's
 * single selection to this row.
 */
package adapter;

import android.view.View;

import app.imagecache.CachedImage;

public class BitmapStripClickListener implements View.OnClickListener {
    public final BitmapStripAdapter adapter;
    public final CachedImage bitmapItem;
    public final int position;
    public final BitmapStripAdapter.BitmapStripViewHolder holder;

    @Override
    public void onClick(View v) {
        // The callback gets the position captured at bind time, while the selection below uses the
        // holder's current adapter position.
        this.adapter.callback.onEffectSelected(this.bitmapItem.metadata, this.position);
        int newPosition = this.holder.getAdapterPosition();
        int oldPosition = this.adapter.selectedIndex;
        // Only the old row is rebound, which clears its highlight; the new row is marked directly.
        // From selectedIndex 0, tapping row 3 sets it to 3 and rebinds row 0, while tapping the
        // already-selected row changes nothing.
        if (oldPosition != newPosition) {
            this.adapter.selectedIndex = newPosition;
            this.adapter.notifyItemChanged(oldPosition);
            this.holder.imageView.setSelected(true);
        }
    }

    public BitmapStripClickListener(BitmapStripAdapter adapter, CachedImage bitmapItem, int position, BitmapStripAdapter.BitmapStripViewHolder holder) {
        this.adapter = adapter;
        this.bitmapItem = bitmapItem;
        this.position = position;
        this.holder = holder;
    }
}
