/*
 * Shows store entries from three parallel lists, where one index selects a link, a thumbnail URL
 * and a title. The row count comes from links alone, so titles and imageUrls need at least as many
 * entries. Glide loads each thumbnail from its URL, and a tap hands the row's position to
 * StoreLinkListener to open its link.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

import rendanix.traditionalcouplephotosuit.R;

public class StoreAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * These empty lists are replaced by the constructor's arguments.
     */
    public ArrayList<String> imageUrls = new ArrayList();
    public ArrayList<String> links = new ArrayList();
    public ArrayList<String> titles = new ArrayList();

    public class StoreViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumbnail;

        public StoreViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.imageLib);
            title = (TextView) itemView.findViewById(R.id.StoreTitle);
        }
    }

    public StoreAdapter(Context c, ArrayList<String> links, ArrayList<String> imageUrls, ArrayList<String> titles) {
        this.context = c;
        this.links = links;
        this.titles = titles;
        this.imageUrls = imageUrls;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.store_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoreViewHolder h = (StoreViewHolder) holder;
        h.title.setText(this.titles.get(position));
        // Selecting the title is what lets a TextView with marquee ellipsizing scroll.
        h.title.setSelected(true);
        // Glide shows the placeholder drawable until the image loads and cancels the earlier
        // request when the view is reused.
        Glide.with(this.context).load(this.imageUrls.get(position)).placeholder(R.drawable.placeholder).into(h.thumbnail);
        h.itemView.setOnClickListener(new StoreLinkListener(this, position));
        System.gc();
    }

    @Override
    public int getItemCount() {
        return this.links.size();
    }
}
