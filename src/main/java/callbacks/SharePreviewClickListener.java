/*
 * Opens a translucent, title-less, full-screen dialog showing PhotoEditActivity's static
 * capturedBitmap; touching outside the content closes it.
 */
package callbacks;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import rendanix.traditionalcouplephotosuit.Activity.PhotoEditActivity;
import rendanix.traditionalcouplephotosuit.Activity.ShareActivity;
import rendanix.traditionalcouplephotosuit.R;

public class SharePreviewClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public SharePreviewClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent);
        DisplayMetrics metrics = new DisplayMetrics();
        // Display metrics are read first so the dialog window can be sized to the display's width
        // and height in pixels.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // requestWindowFeature has to come before setContentView or Android throws; the fullscreen
        // flag hides the status bar while the dialog shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_fullscreenpreview);
        // The dialog covers the whole display.
        dialog.getWindow().setLayout(metrics.widthPixels, metrics.heightPixels);
        dialog.setCanceledOnTouchOutside(true);

        // With no captured bitmap the dialog still opens, leaving the image view as the layout
        // defines it.
        if (PhotoEditActivity.capturedBitmap != null) {
            ImageView pv = (ImageView) dialog.findViewById(R.id.iv_edited_image);
            pv.setImageBitmap(PhotoEditActivity.capturedBitmap);
        }

        dialog.show();
    }
}
