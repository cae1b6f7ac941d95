/*
 * Shows one drawable per resource ID and marks the row at selectedIndex as selected. Each bind
 * attaches an ImageStripClickListener, which reports the tapped position through the
 * EditOptionListener's shadow callback and moves selectedIndex to that row.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import callback.EditOptionListener;
import rendanix.traditionalcouplephotosuit.R;

public class ImageStripAdapter extends RecyclerView.Adapter {
    public ArrayList<Integer> images;
    public EditOptionListener callback;
    /**
     * 0 until a tap changes it, so the first row starts highlighted.
     */
    public int selectedIndex = 0;

    public class ImageStripViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageStripViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    public ImageStripAdapter(Context c, ArrayList<Integer> images, EditOptionListener callback) {
        this.images = images;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageStripViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageStripViewHolder h = (ImageStripViewHolder) holder;

        // Each entry must be a drawable resource ID; unboxing a null entry throws.
        h.imageView.setImageResource(this.images.get(position).intValue());
        if (position == this.selectedIndex) {
            h.imageView.setSelected(true);
        } else {
            h.imageView.setSelected(false);
        }
        // A fresh listener per bind keeps its stored position in step with this row.
        h.itemView.setOnClickListener(new ImageStripClickListener(this,position,h));
    }

    @Override
    public int getItemCount() {
        return this.images.size();
    }
}
