/*
 * Exercises the screen that shows a saved picture and hands it to other apps, under Robolectric.
 * setUp writes a small red JPEG into the app's folder on external storage, points
 * AppState.savedImagePath at it and keeps the same bitmap in PhotoEditActivity.capturedBitmap
 * before the activity is built, so both are in place when the screen is created. Each test then
 * clicks views and reads the intents the activity started from its shadow's queue, oldest first;
 * component() pops one of them.
 */
package rendanix.traditionalcouplephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import common.AppConfig;
import common.AppState;
import rendanix.traditionalcouplephotosuit.Activity.MainActivity;
import rendanix.traditionalcouplephotosuit.Activity.MyAlbumActivity;
import rendanix.traditionalcouplephotosuit.Activity.PhotoEditActivity;
import rendanix.traditionalcouplephotosuit.Activity.ShareActivity;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    public ShareActivity share;
    public File saved;

    @Before
    public void setUp() throws Exception {
        // The folder must exist first, because FileOutputStream throws FileNotFoundException when
        // the parent directory is missing.
        File folder = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName);
        folder.mkdirs();
        saved = new File(folder, "20261217_101500.jpeg");
        // The tests compare the shown picture against this field, not against the file's contents.
        PhotoEditActivity.capturedBitmap = SuitActivityTest.photo(30, 40, Color.RED);
        try (FileOutputStream out = new FileOutputStream(saved)) {
            PhotoEditActivity.capturedBitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // This is set before the activity is built because setup() runs the lifecycle through
        // resume, and the location text is checked straight after.
        AppState.savedImagePath = saved.getAbsolutePath();
        share = Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    /**
     * Pops the oldest intent the activity started and returns its target class name. It throws
     * NullPointerException if nothing was started or the intent names no component.
     */
    public String component() {
        return shadowOf(share).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsThePictureAndItsPathAndSendsItToEachAppOrSaysItIsMissing() {
        assertEquals(PhotoEditActivity.capturedBitmap, ((BitmapDrawable) share.savedImageView.getDrawable()).getBitmap());
        assertEquals("Location :" + saved.getAbsolutePath(), share.locationText.getText().toString());

        // Each click queues one intent, and the assertions below pop them in the same order as the
        // clicks.
        share.facebookButton.performClick();
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.facebook.katana", send.getPackage());
        // The picture goes out as a content URI under the app's provider authority, not as a plain
        // file path.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("rendanix.traditionalcouplephotosuit.provider", stream.getAuthority());
        assertEquals(AppConfig.appName + "\nCreated By : " + AppConfig.creatorName, send.getStringExtra(Intent.EXTRA_TEXT));

        share.whatsappButton.performClick();
        assertEquals("com.whatsapp", shadowOf(share).getNextStartedActivity().getPackage());
        // With checkActivities(true), Robolectric refuses intents that no installed activity
        // resolves. The next click therefore takes its not-installed branch and shows a toast
        // instead of starting anything, and the flag is switched off again afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.instagramButton.performClick();
        assertEquals("Instragram doesn't installed", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // The general share button wraps a send intent in a chooser, and the inner intent carries
        // the same stream URI as the first button's intent.
        share.shareButton.performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(stream, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aTapOnThePictureShowsItFullScreen() {
        // The tap opens a dialog whose image view holds the same bitmap as the small preview.
        share.savedImageView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(PhotoEditActivity.capturedBitmap, ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_edited_image)).getDrawable()).getBitmap());
    }

    @Test
    public void homeAndBackReturnToTheMainScreenAndTheAlbumButtonOpensTheAlbum() {
        // Storage is granted first so the permission check can pass. If the album click launched
        // Dexter's own screen, passDexter completes it before the album intent is read.
        TestSupport.grantStorage();
        share.albumButton.performClick();
        TestSupport.passDexter(share);
        assertEquals(MyAlbumActivity.class.getName(), component());
        assertTrue(share.isFinishing());

        // A fresh activity is built for each remaining check, because the previous one is
        // finishing and its intent queue has already been read.
        share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        share.homeButton.performClick();
        assertEquals(MainActivity.class.getName(), component());
        share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // Back also leads to the main screen rather than only closing, and the activity finishes.
        share.onBackPressed();
        assertEquals(MainActivity.class.getName(), component());
        assertTrue(share.isFinishing());
    }
}
