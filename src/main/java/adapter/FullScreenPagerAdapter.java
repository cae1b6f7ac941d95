/*
 * Gives a ViewPager one page per image path. Each page is a TouchImageView showing the file
 * decoded at a reduced sample size. Pages are inflated and added in instantiateItem, which returns
 * the page view itself as its key, and are removed in destroyItem.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import android.support.v4.view.PagerAdapter;
import rendanix.traditionalcouplephotosuit.MyTouch.TouchImageView;
import rendanix.traditionalcouplephotosuit.R;

/**
 * Pager over image file paths, where each page decodes its file at about the screen's size.
 */
public class FullScreenPagerAdapter extends PagerAdapter {
    public Activity activity;
    public ArrayList<String> imagePaths;
    public LayoutInflater inflater;

    public FullScreenPagerAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return this.imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the inflated page view as its key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = this.inflater.inflate(R.layout.layout_fullscreen_image, container,false);
        TouchImageView imgDisplay = (TouchImageView) viewLayout.findViewById(R.id.imgDisplay);

        Bitmap decodedImage;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // ARGB_8888 takes 4 bytes per pixel, so the file's size is read first and the decode is
        // halved while the halves still cover the screen.
        bounds.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // With inJustDecodeBounds set, decodeFile reads only the header into outWidth and
        // outHeight and returns no bitmap.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePaths.get(position), bounds);
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        bounds.inSampleSize = 1;
        // Both halved dimensions must stay at least the screen's size. A 4320x7680 file on a
        // 1080x1920 screen gives 2, then 4 (1080x1920), and stops before 8; a file smaller than
        // the screen keeps 1.
        while (bounds.outWidth / (bounds.inSampleSize * 2) >= screen.widthPixels
                && bounds.outHeight / (bounds.inSampleSize * 2) >= screen.heightPixels) {
            bounds.inSampleSize *= 2;
        }
        // Cleared so the second decode returns pixels, using the chosen inSampleSize.
        bounds.inJustDecodeBounds = false;
        decodedImage = BitmapFactory.decodeFile(imagePaths.get(position), bounds);
        imgDisplay.setImageBitmap(decodedImage);
        container.addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem added.
        container.removeView((View) object);
    }
}
