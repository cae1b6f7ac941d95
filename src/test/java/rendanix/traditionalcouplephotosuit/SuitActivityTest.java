/*
 * Tests the screen where two photos are placed over a suit, then moved, scaled, flipped and
 * captured. setUp clears the static slot bitmaps and the crop flag in AppState, because those
 * statics outlive each activity and would carry one test's photos into the next. place() imitates
 * the return from the crop flow: it sets the slot, bitmap and flag in AppState, then pauses and
 * resumes the activity so its resume step picks them up. photo() and touch() build solid bitmaps
 * and single-finger events, and ShareActivityTest also uses photo().
 */
package rendanix.traditionalcouplephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import callbacks.SuitMenuItemListener;
import common.AppState;
import rendanix.traditionalcouplephotosuit.Activity.CropImgActivity;
import rendanix.traditionalcouplephotosuit.Activity.PhotoEditActivity;
import rendanix.traditionalcouplephotosuit.Activity.SuitActivity;

@RunWith(RobolectricTestRunner.class)
public class SuitActivityTest {
    public ActivityController<SuitActivity> controller;
    public SuitActivity suit;

    @Before
    public void setUp() {
        SuitActivity.firstBitmap = null;
        SuitActivity.secondBitmap = null;
        AppState.isImageCropped = false;
        // The controller is kept so that place() can drive pause and resume on this same activity.
        controller = Robolectric.buildActivity(SuitActivity.class).setup();
        suit = controller.get();
    }

    /**
     * Returns the resource id the view's drawable was created from, so suit images can be compared
     * by id.
     */
    public static int resourceOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    public static Bitmap photo(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    public static MotionEvent touch(int action, float x, float y) {
        // Down time and event time are both set to now, and the last argument is the meta state.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    /**
     * Places a photo in a slot as CropImgActivity does when EraseActivity has saved.
     */
    public void place(String slot, Bitmap bitmap) {
        AppState.selectedButton = slot;
        AppState.croppedBitmap = bitmap;
        AppState.isImageCropped = true;
        // The activity reads the crop result on resume, so the state set above takes effect only
        // after this pause and resume.
        controller.pause().resume();
    }

    @Test
    public void showsTheFirstSuitAndATapOnAThumbnailShowsThatSuit() {
        assertEquals(2131165499, resourceOf(suit.suitPreview));
        // Measuring and laying out the list by hand makes it bind child views for getChildAt to
        // read. A width of 2000 px leaves room for the fourth child, which is clicked below.
        suit.thumbList.measure(0, 0);
        suit.thumbList.layout(0, 0, 2000, 100);
        assertEquals(19, suit.thumbList.getAdapter().getItemCount());
        assertEquals(2131165551, resourceOf((ImageView) suit.thumbList.getChildAt(0).findViewById(R.id.suitImage)));

        // Tapping the fourth thumbnail (index 3) changes the preview, records 3 as the adapter's
        // selection and marks that row's container as selected.
        suit.thumbList.getChildAt(3).performClick();
        assertEquals(2131165512, resourceOf(suit.suitPreview));
        assertEquals(3, suit.thumbAdapter.selectedIndex);
        assertTrue(suit.thumbList.getChildAt(3).findViewById(R.id.container).isSelected());
    }

    @Test
    public void aPickedPhotoOpensTheCropScreenForItsSlotAndACancelledPickChangesNothing() throws Exception {
        // Tapping the first slot's area starts a pick for result with request code 1 and records
        // slot "1" in AppState.
        suit.firstPickLayout.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(suit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
        assertEquals("1", AppState.selectedButton);

        Uri uri = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo(40, 30, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The content resolver is given a 40x30 PNG for this URI, so the activity has a real image
        // to decode from the pick result.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // onActivityResult is called directly with the URI, as the picker would return it. The
        // activity decodes the image into pickedBitmap and opens the crop screen with the slot as
        // the btnselected extra.
        suit.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(uri));
        Intent crop = shadowOf(suit).getNextStartedActivity();
        assertEquals(CropImgActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("1", crop.getStringExtra("btnselected"));
        assertNotNull(SuitActivity.pickedBitmap);

        suit.secondPickLayout.performClick();
        assertEquals("2", AppState.selectedButton);
        // The queue is cleared so the null check below sees only what the cancelled result starts,
        // which is nothing.
        shadowOf(suit).clearNextStartedActivities();
        suit.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(suit).getNextStartedActivity());
    }

    @Test
    public void aFinishedPhotoGoesToItsSlotMovesZoomsAndFlips() {
        Bitmap first = photo(50, 50, Color.BLUE);
        // After place(), the bitmap sits in the first slot and the crop flag has been reset.
        place("1", first);
        assertEquals(first, SuitActivity.firstBitmap);
        assertTrue(!AppState.isImageCropped);
        ImageView image = suit.firstImageView;

        // A drag from (10, 10) to (40, 25) moves the image by the difference: 30 px across and 15
        // px down.
        shadowOf(image).getOnTouchListener().onTouch(image, touch(MotionEvent.ACTION_DOWN, 10, 10));
        shadowOf(image).getOnTouchListener().onTouch(image, touch(MotionEvent.ACTION_MOVE, 40, 25));
        assertEquals(30f, image.getTranslationX(), 0.01f);
        assertEquals(15f, image.getTranslationY(), 0.01f);

        // the scale follows the ratio of the fingers' distances on the screen
        ViewGroup frame = (ViewGroup) image.getParent();
        // The pinch centre is the image's centre shifted by the same 30 and 15 as the drag, so
        // both fingers land on the moved image.
        float x = image.getLeft() + image.getWidth() / 2f + 30, y = image.getTop() + image.getHeight() / 2f + 15;
        // The fingers go from 60 to 120 px apart, a ratio of 120 / 60 = 2.
        TestSupport.pinch(frame, x, y, 60, 120);
        assertEquals(2f, image.getScaleX(), 0.01f);
        // The fingers go from 100 to 70 px apart, a ratio of 0.7 applied on top of the earlier
        // scale: 2 × 0.7 = 1.4, so scales multiply across gestures.
        TestSupport.pinch(frame, x, y, 100, 70);
        assertEquals(1.4f, image.getScaleX(), 0.01f);

        // Each flip changes rotationY by 180 degrees, giving 180, then 360, then 180 again, the
        // last through the popup menu's flip item.
        suit.firstCheckBox.setChecked(true);
        assertEquals(180f, image.getRotationY(), 0.01f);
        suit.firstCheckBox.setChecked(false);
        assertEquals(360f, image.getRotationY(), 0.01f);
        new SuitMenuItemListener(suit).onMenuItemClick(new RoboMenuItem(R.id.flip_front_image));
        assertEquals(180f, image.getRotationY(), 0.01f);
    }

    @Test
    public void nextCapturesTheFrameWithBothPhotosElseAsksForThem() throws Exception {
        // With no photos placed, Next shows a toast after a short delay and starts nothing.
        suit.nextButton.performClick();
        TestSupport.idleFor(500);
        assertEquals("Please select image first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(suit).getNextStartedActivity());

        place("1", photo(50, 50, Color.BLUE));
        place("2", photo(50, 50, Color.GREEN));
        // The bitmap is cleared so the width check below proves the capture happened during this
        // click.
        SuitActivity.collageBitmap = null;
        // The paused executor holds the AsyncTask's background step until runAll, so the state
        // between the UI-thread capture and the background work can be checked.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        suit.nextButton.performClick();
        TestSupport.idleFor(500);
        // the frame is drawn on the UI thread, before the task's background step
        assertEquals(suit.captureFrame.getWidth(), SuitActivity.collageBitmap.getWidth());
        background.runAll();
        // PhotoEditActivity is started only after the background step, so the test polls until an
        // intent is queued.
        TestSupport.waitFor(() -> shadowOf(suit).peekNextStartedActivity() != null);
        assertEquals(PhotoEditActivity.class.getName(), shadowOf(suit).getNextStartedActivity().getComponent().getClassName());

        // Back clears both slot statics and empties the first image view's bitmap.
        suit.onBackPressed();
        assertNull(SuitActivity.firstBitmap);
        assertNull(SuitActivity.secondBitmap);
        assertNull(((BitmapDrawable) suit.firstImageView.getDrawable()).getBitmap());
    }
}
