/*
 * Handles a tap on a suit row by reporting its position and moving the marker and selected state
 * to it.
 */
package adapter;

import android.view.View;

public class SuitItemClickListener implements View.OnClickListener {
    public final SuitAdapter adapter;
    public final int position;
    public final SuitAdapter.SuitViewHolder holder;

    @Override
    public void onClick(View v) {
        this.adapter.callback.onSuitSelected(this.position);
        int newPosition = this.holder.getAdapterPosition();
        int oldPosition = this.adapter.selectedIndex;
        // Rebinding the old row hides its marker and clears its container; this row is updated
        // directly. From selectedIndex 0, tapping row 2 sets it to 2 and rebinds row 0.
        if (oldPosition != newPosition) {
            this.adapter.selectedIndex = newPosition;
            this.adapter.notifyItemChanged(oldPosition);
            this.holder.container.setSelected(true);
            this.holder.selectedMarker.setVisibility(View.VISIBLE);
        }
    }

    public SuitItemClickListener(SuitAdapter adapter, int position, SuitAdapter.SuitViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
