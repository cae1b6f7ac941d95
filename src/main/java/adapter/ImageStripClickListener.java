/*
 * Handles a tap on an image-strip row by reporting its position as the chosen shadow and moving
 * the highlight to it.
 */
package adapter;

import android.view.View;

public class ImageStripClickListener implements View.OnClickListener {
    public final ImageStripAdapter adapter;
    public final int position;
    public final ImageStripAdapter.ImageStripViewHolder holder;

    @Override
    public void onClick(View v) {
        this.adapter.callback.onShadowSelected(this.position);
        int newPosition = this.holder.getAdapterPosition();
        int oldPosition = this.adapter.selectedIndex;
        // Only the previous row is rebound to clear its highlight; this row's image is selected
        // directly, and a repeat tap changes nothing but the callback.
        if (oldPosition != newPosition) {
            this.adapter.selectedIndex = newPosition;
            this.adapter.notifyItemChanged(oldPosition);
            this.holder.imageView.setSelected(true);
        }
    }

    public ImageStripClickListener(ImageStripAdapter adapter, int position, ImageStripAdapter.ImageStripViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
