/*
 * Binds a list of cached images into RecyclerView rows and marks the row whose position equals
 * selectedIndex as selected. Each bind attaches a new BitmapStripClickListener that holds the
 * row's item, position and holder. On a tap, that listener sends the item's metadata to the
 * EffectSelectListener and moves selectedIndex, which each later bind reads back.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import app.imagecache.CachedImage;
import callback.EffectSelectListener;
import rendanix.traditionalcouplephotosuit.R;

public class BitmapStripAdapter extends RecyclerView.Adapter {
    public EffectSelectListener callback;
    public List<CachedImage> bitmaps;
    /**
     * Starts at 0, so the first row shows as selected before any tap; BitmapStripClickListener
     * writes it directly.
     */
    public int selectedIndex = 0;

    public class BitmapStripViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BitmapStripViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    public BitmapStripAdapter(Context c, List<CachedImage> bitmaps, EffectSelectListener callback) {
        this.bitmaps = bitmaps;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BitmapStripViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_bitmap, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BitmapStripViewHolder h = (BitmapStripViewHolder) holder;

        // An exception here, such as a position past the end of the list or a null entry, is
        // printed and not rethrown, leaving the recycled row with whatever it showed before.
        try {
            CachedImage bitmapItem = this.bitmaps.get(position);
            h.imageView.setImageBitmap(bitmapItem.bitmap);
            if (position == this.selectedIndex) {
                h.imageView.setSelected(true);
            } else {
                h.imageView.setSelected(false);
            }
            h.itemView.setOnClickListener(new BitmapStripClickListener(this,bitmapItem,position,h));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.bitmaps.size();
    }
}
