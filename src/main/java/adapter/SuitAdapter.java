/*
 * Shows one suit image per drawable resource ID. The row at selectedIndex gets a selected
 * container and a visible marker image, and every other row hides the marker. Each bind attaches a
 * SuitItemClickListener, which reports the tapped position to the SuitSelectListener and moves
 * selectedIndex to that row.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import interfaces.SuitSelectListener;
import rendanix.traditionalcouplephotosuit.Activity.SuitActivity;
import rendanix.traditionalcouplephotosuit.R;

public class SuitAdapter extends RecyclerView.Adapter {
    public ArrayList<Integer> images;
    public SuitSelectListener callback;
    /**
     * 0 until a tap changes it, so the first suit starts marked.
     */
    public int selectedIndex = 0;

    public class SuitViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public RelativeLayout container;
        public ImageView selectedMarker;

        public SuitViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.suitImage);
            this.selectedMarker = (ImageView) itemView.findViewById(R.id.imageView);
            this.container = (RelativeLayout) itemView.findViewById(R.id.container);
        }
    }

    public SuitAdapter(SuitActivity c, ArrayList<Integer> images, SuitSelectListener callback) {
        this.images = images;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuitViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_suit, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SuitViewHolder h = (SuitViewHolder) holder;
        h.image.setImageResource(this.images.get(position).intValue());
        if (position == this.selectedIndex) {
            h.container.setSelected(true);
            h.selectedMarker.setVisibility(View.VISIBLE);
        } else {
            h.container.setSelected(false);
            // GONE rather than INVISIBLE, so an unmarked row's marker takes no layout space.
            h.selectedMarker.setVisibility(View.GONE);
        }
        // A fresh listener per bind keeps its position and holder current after views are
        // recycled.
        h.itemView.setOnClickListener(new SuitItemClickListener(this, position, h));
    }

    @Override
    public int getItemCount() {
        return this.images.size();
    }
}
