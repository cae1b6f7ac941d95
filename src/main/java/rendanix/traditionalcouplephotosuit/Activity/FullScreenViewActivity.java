/*
 * Shows the saved album images full screen in a swipeable pager, opening at the position passed in
 * the intent. Images come from the shared AlbumLoader.images list, which loadImages refills from
 * the app folder on external storage. On API 23 and up, loading goes through a Dexter
 * storage-permission check handled by FullScreenPermissionListener, which can call back through
 * reloadImages.
 */
package rendanix.traditionalcouplephotosuit.Activity;

import util.AlbumLoader;

import android.support.v7.app.AppCompatActivity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.karumi.dexter.Dexter;

import java.io.File;
import java.util.Collections;

import callbacks.FullScreenPermissionListener;

import adapter.FullScreenPagerAdapter;

import common.AppConfig;

import rendanix.traditionalcouplephotosuit.R;

public class FullScreenViewActivity extends AppCompatActivity {
    public FullScreenPagerAdapter imageAdapter;
    public ViewPager viewPager;

    public static void reloadImages(FullScreenViewActivity activity) {
        activity.loadImages();
    }

    public final void loadImages() {
        // Clears the shared list first so repeated loads do not duplicate entries.
        AlbumLoader.images.clear();
        AlbumLoader.loadImagesFrom(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppConfig.folderName + "/"));
    }

    public void checkPermissions() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new FullScreenPermissionListener(this))
                .check();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_screen_view);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // Runtime permissions only exist from API 23; older devices were granted storage access at
        // install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        } else {
            loadImages();
        }
        // Missing extra means the first page.
        int position = getIntent().getIntExtra("position", 0);
        // The pager gets an adapter only when the shared list already holds entries at this point;
        // an empty list leaves it with none.
        if (AlbumLoader.images.size() != 0) {
            // Sort then reverse puts the list in descending natural order of its elements.
            Collections.sort(AlbumLoader.images);
            Collections.reverse(AlbumLoader.images);
            this.imageAdapter = new FullScreenPagerAdapter(this, AlbumLoader.images);
            this.viewPager.setAdapter(this.imageAdapter);
            this.viewPager.setCurrentItem(position);
        }
    }
}
