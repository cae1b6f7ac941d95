/*
 * Closes the gallery's delete dialog without acting; the constructor's argument is not kept.
 */
package adapter;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(GalleryAdapter.GalleryMenuItemListener galleryMenu) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
