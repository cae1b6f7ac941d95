/*
 * Shows a list of drawable resource IDs, one image per row, with no selection state and no click
 * handling. The list passed to the constructor is kept by reference, so changes to it need a
 * notify call before they appear.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import rendanix.traditionalcouplephotosuit.R;

public class SimpleImageAdapter extends RecyclerView.Adapter {
    public ArrayList<Integer> images;

    public class SimpleImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public SimpleImageViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.simpleImage);
        }
    }

    public SimpleImageAdapter(Context c, ArrayList<Integer> images) {
        this.images = images;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SimpleImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimpleImageViewHolder h = (SimpleImageViewHolder) holder;

        // The row's image is replaced on every bind, so recycled views never keep an earlier
        // picture.
        h.imageView.setImageResource(this.images.get(position).intValue());
    }

    @Override
    public int getItemCount() {
        return this.images.size();
    }
}
