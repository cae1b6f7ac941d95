/*
 * Runs when the user confirms deletion in the gallery dialog, removing the file at the gallery
 * adapter's selectedIndex from disk and from the list.
 */
package adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final GalleryAdapter.GalleryMenuItemListener galleryMenu;

    public ConfirmDeleteListener(GalleryAdapter.GalleryMenuItemListener galleryMenu) {
        this.galleryMenu = galleryMenu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File file = new File(this.galleryMenu.adapter.paths.get(this.galleryMenu.adapter.selectedIndex));
        // The list and views are only updated when the file exists. For paths [a, b, c] with
        // selectedIndex 1, b is deleted, the list becomes [a, c], row 1 is removed, and rows from
        // 1 on are rebound so their listeners capture their new positions.
        if (file.exists()) {
            file.delete();
            this.galleryMenu.adapter.paths.remove(this.galleryMenu.adapter.selectedIndex);
            this.galleryMenu.adapter.notifyItemRangeRemoved(this.galleryMenu.adapter.selectedIndex, 1);
            this.galleryMenu.adapter.notifyItemRangeChanged(this.galleryMenu.adapter.selectedIndex, this.galleryMenu.adapter.paths.size());
            // The scan broadcast for the now-missing file lets the media store drop its entry.
            this.galleryMenu.adapter.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        // Dismissed whether or not anything was deleted.
        dialog.dismiss();
    }
}
