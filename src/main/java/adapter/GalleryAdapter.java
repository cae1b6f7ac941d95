/*
 * Lists saved image files as rows showing a thumbnail and the file's name, and offers delete and
 * share through a popup menu on each row. Tapping the menu button stores the row's position in
 * selectedIndex and shows the popup. The menu listener, ConfirmDeleteListener and the share intent
 * all act on whatever selectedIndex holds when the menu item is picked. Tapping the thumbnail
 * opens FullScreenViewActivity with the row's position.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import common.AppConfig;
import rendanix.traditionalcouplephotosuit.R;
import android.support.v7.widget.PopupMenu;

public class GalleryAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<String> paths;
    /**
     * Set by GallerySelectListener before any menu item can be chosen and read by the delete and
     * share actions; it is not used to highlight rows.
     */
    public int selectedIndex = 0;

    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        public ImageView menuButton;
        public TextView title;
        public ImageView thumbnail;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.tittleLabel);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.Shareimage);
            this.menuButton = (ImageView) itemView.findViewById(R.id.deletebutton);
        }
    }

    class GalleryMenuItemListener implements PopupMenu.OnMenuItemClickListener {
        /**
         * The enclosing adapter, exposed so ConfirmDeleteListener can reach paths, selectedIndex
         * and context.
         */
        final GalleryAdapter adapter = GalleryAdapter.this;

        public GalleryMenuItemListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.delete:
                    AlertDialog.Builder builder = new AlertDialog.Builder(GalleryAdapter.this.context);
                    builder.setTitle("Delete");
                    builder.setMessage("Are you sure you want to delete?");
                    // Deletion waits for the Yes button; ConfirmDeleteListener carries it out from
                    // the dialog.
                    builder.setPositiveButton("Yes", new ConfirmDeleteListener(this));
                    builder.setNegativeButton("No", new DismissDialogListener(this));
                    builder.create().show();
                    return true;
                case R.id.menuShare:
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, AppConfig.appName + "\nCreated By : " + AppConfig.creatorName);
                    // FileProvider turns the file path into a content URI; the authority string
                    // must match a provider declared in the app manifest, or getUriForFile fails.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(GalleryAdapter.this.context, "rendanix.traditionalcouplephotosuit.provider", new File(GalleryAdapter.this.paths.get(GalleryAdapter.this.selectedIndex))));
                    GalleryAdapter.this.context.startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                    return true;
                // Returning true marks the click as handled; false is returned for items this
                // listener does not know.
                default:
                    return false;
            }
        }
    }

    public GalleryAdapter(Context c, ArrayList<String> paths) {
        this.context = c;
        this.paths = paths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gallery_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryViewHolder h = (GalleryViewHolder) holder;
        // Each bind decodes the whole file at full size for the thumbnail, with no sampling or
        // caching.
        Bitmap myBitmap = BitmapFactory.decodeFile(this.paths.get(position));
        h.thumbnail.setImageBitmap(myBitmap);
        String path = this.paths.get(position);
        // Keeps the text after the last '/': "/a/b/c.jpg" gives "c.jpg", and a path with no '/'
        // gives index 0 and so the whole string.
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        h.title.setText("" + fileName);
        h.thumbnail.setOnClickListener(new OpenFullScreenListener(this, position));
        h.menuButton.setOnClickListener(new GallerySelectListener(this, h, position));
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    public final void showPopupMenu(ImageView view) {
        PopupMenu popup = new PopupMenu(this.context, view);
        popup.inflate(R.menu.menu_gallery_info);
        popup.setOnMenuItemClickListener(new GalleryMenuItemListener());
        // Throws IllegalStateException when the popup has no anchor.
        popup.show();
    }
}
