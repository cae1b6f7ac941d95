/*
 * Handles a tap on a gallery row's menu button by recording the row as the selection and showing
 * the popup.
 */
package adapter;

import android.view.View;

public class GallerySelectListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    public final GalleryAdapter.GalleryViewHolder holder;
    public final int position;

    public GallerySelectListener(GalleryAdapter adapter, GalleryAdapter.GalleryViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.showPopupMenu(this.holder.menuButton);
        // Set after show() returns but before any menu item can be tapped, so the actions see this
        // row.
        this.adapter.selectedIndex = this.position;
    }
}
