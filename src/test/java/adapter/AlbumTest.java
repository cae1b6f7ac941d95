/*
 * Robolectric tests for the album screen. Each test writes JPEG files into the app's folder on
 * external storage, opens MyAlbumActivity and lays its grid out at 320 x 2000 so the rows exist as
 * child views, then checks the screen against those files. They cover ordering by file name, the
 * full-screen viewer with its downsampled picture and pinch zoom, the delete confirmation with its
 * yes, no and already-gone cases, sharing through the content provider, back navigation and the
 * empty state.
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import common.AppConfig;
import rendanix.traditionalcouplephotosuit.Activity.FullScreenViewActivity;
import rendanix.traditionalcouplephotosuit.Activity.MainActivity;
import rendanix.traditionalcouplephotosuit.Activity.MyAlbumActivity;
import rendanix.traditionalcouplephotosuit.MyTouch.TouchImageView;
import rendanix.traditionalcouplephotosuit.R;
import rendanix.traditionalcouplephotosuit.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    public File folder;

    @Before
    public void setUp() throws Exception {
        // Storage permissions are granted up front so the screens run as if the user had allowed
        // access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        folder = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName);
        folder.mkdirs();
    }

    /**
     * Writes each name as a blank size x size JPEG; the size only matters for the decoding check.
     */
    public void save(int size, String... names) throws Exception {
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    public MyAlbumActivity open() {
        MyAlbumActivity album = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        // Measuring and laying out by hand makes the grid create row views, without which
        // getChildAt would return null.
        album.albumGrid.measure(0, 0);
        album.albumGrid.layout(0, 0, 320, 2000);
        return album;
    }

    /**
     * Clicks one button of the newest dialog and runs the main looper so work posted by the click
     * finishes before the assertions.
     */
    public static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheSavedPicturesNewestFirstAndATapOpensThemFullScreen() throws Exception {
        // The names sort so that the 2400 px picture ends up in the middle row.
        save(20, "20260101_100000.jpeg", "20261217_100000.jpeg");
        save(2400, "20260601_100000.jpeg");
        MyAlbumActivity album = open();
        assertEquals(View.VISIBLE, album.albumGrid.getVisibility());
        assertEquals(View.GONE, album.emptyView.getVisibility());
        assertEquals(3, album.albumAdapter.getItemCount());
        // The first row holds the highest file name and the third row the lowest.
        assertEquals("20261217_100000.jpeg", ((TextView) album.albumGrid.getChildAt(0).findViewById(R.id.tittleLabel)).getText().toString());
        assertEquals("20260101_100000.jpeg", ((TextView) album.albumGrid.getChildAt(2).findViewById(R.id.tittleLabel)).getText().toString());

        // Tapping the middle row's picture must open the viewer at position 1.
        album.albumGrid.getChildAt(1).findViewById(R.id.Shareimage).performClick();
        Intent full = shadowOf(album).getNextStartedActivity();
        assertEquals(FullScreenViewActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(1, full.getIntExtra("position", -1));

        FullScreenViewActivity viewer = Robolectric.buildActivity(FullScreenViewActivity.class, full).setup().get();
        // The viewer lists the folder in the same order as the album, so position 1 is the same
        // picture.
        assertEquals(Arrays.asList(new File(folder, "20261217_100000.jpeg").getPath(), new File(folder, "20260601_100000.jpeg").getPath(), new File(folder, "20260101_100000.jpeg").getPath()), viewer.imageAdapter.imagePaths);
        assertEquals(1, viewer.viewPager.getCurrentItem());

        TouchImageView image = viewer.viewPager.getChildAt(0).findViewById(R.id.imgDisplay);
        // a camera-sized photo is decoded at the smallest halving that still covers the screen
        assertEquals(600, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // the detector takes the pinch up once the fingers have spread by twice the touch slop
        // (32 px), at 200 px; from there the zoom follows their distance
        TestSupport.pinch(viewer.viewPager, viewer.viewPager.getWidth() / 2f, viewer.viewPager.getHeight() / 2f, 160, 400);
        // Zoom is 400 / 200 = 2, inside the 1 to 4 clamp.
        assertEquals(2f, image.currentZoom, 0.01f);
    }

    @Test
    public void deleteAsksFirstYesRemovesFileAndRowNoKeepsBothAndAGoneFileStays() throws Exception {
        save(20, "20260101_100000.jpeg", "20260202_100000.jpeg");
        MyAlbumActivity album = open();
        GalleryAdapter adapter = album.albumAdapter;
        File newest = new File(folder, "20260202_100000.jpeg");

        album.albumGrid.getChildAt(0).findViewById(R.id.deletebutton).performClick();
        // The row's delete button records its index, which the menu listener then acts on.
        assertEquals(0, adapter.selectedIndex);
        // The menu item is delivered straight to the listener instead of through an opened popup.
        adapter.new GalleryMenuItemListener().onMenuItemClick(new RoboMenuItem(R.id.delete));
        // "No" must leave both the file and its row.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(newest.exists());
        assertEquals(2, adapter.getItemCount());

        adapter.new GalleryMenuItemListener().onMenuItemClick(new RoboMenuItem(R.id.delete));
        // "Yes" removes the newest file and its row.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(newest.exists());
        assertEquals(1, adapter.getItemCount());

        // The remaining file is removed outside the adapter; confirming a delete then leaves the
        // row count at 1 and the dialog closed.
        new File(adapter.paths.get(0)).delete();
        adapter.new GalleryMenuItemListener().onMenuItemClick(new RoboMenuItem(R.id.delete));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, adapter.getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareSendsThePictureAndBackReturnsHome() throws Exception {
        save(20, "20260101_100000.jpeg");
        MyAlbumActivity album = open();
        album.albumAdapter.new GalleryMenuItemListener().onMenuItemClick(new RoboMenuItem(R.id.menuShare));
        Intent chooser = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream is a content URI from the app's provider rather than a plain file
        // path.
        assertEquals("rendanix.traditionalcouplephotosuit.provider", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        // Back must start the home screen and finish the album.
        album.backButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
        assertTrue(album.isFinishing());
    }

    @Test
    public void anEmptyAlbumShowsTheEmptyView() {
        // No files are saved in this test, so the empty view replaces the grid.
        MyAlbumActivity album = open();
        assertEquals(View.VISIBLE, album.emptyView.getVisibility());
        assertEquals(View.GONE, album.albumGrid.getVisibility());
    }
}
