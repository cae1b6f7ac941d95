/*
 * Robolectric tests, with native graphics so that pixels are real, for the crop screen and the
 * erase screen that follows it. setUp passes a 1000x500 red picture to EraseActivity through the
 * static AppState.originalBitmap and keeps a reference to the activity's EditorView. The stroke
 * helper sends a down and an up at one point, and alphaAt reads the alpha of the editor bitmap at
 * a pixel. AppState statics carry pictures and flags between screens, so each test sets the ones
 * it reads.
 */
package rendanix.traditionalcouplephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import common.AppState;
import editor.EditorView;
import rendanix.traditionalcouplephotosuit.Activity.CropImgActivity;
import rendanix.traditionalcouplephotosuit.Activity.EraseActivity;
import rendanix.traditionalcouplephotosuit.Activity.SuitActivity;
import touch.ManualTouchListener;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraseActivityTest {
    public EraseActivity erase;
    public EditorView editor;

    @Before
    public void setUp() {
        AppState.originalBitmap = SuitActivityTest.photo(1000, 500, Color.RED);
        // Starting from false lets the save test show that saving is what sets imageEdited.
        AppState.imageEdited = false;
        erase = Robolectric.buildActivity(EraseActivity.class).setup().get();
        TestSupport.idleFor(100);
        editor = erase.editorView;
    }

    public void stroke(float x, float y) {
        editor.dispatchTouchEvent(SuitActivityTest.touch(MotionEvent.ACTION_DOWN, x, y));
        editor.dispatchTouchEvent(SuitActivityTest.touch(MotionEvent.ACTION_UP, x, y));
    }

    public int alphaAt(int x, int y) {
        return Color.alpha(editor.bitmap.getPixel(x, y));
    }

    @Test
    public void cropHandsTheFramedPartToEraseAndItsResultToTheSuitScreen() {
        // The crop screen reads its picture from SuitActivity.pickedBitmap, and the btnselected
        // extra "2" must reach AppState.selectedButton.
        SuitActivity.pickedBitmap = SuitActivityTest.photo(200, 100, Color.BLUE);
        ActivityController<CropImgActivity> controller = Robolectric.buildActivity(CropImgActivity.class,
                new Intent().putExtra("btnselected", "2")).setup();
        CropImgActivity crop = controller.get();
        CropImgActivity.CropView view = crop.cropView;
        float left = view.frame.left, width = view.frame.width();

        // a drag inside moves the frame, a drag from its corner resizes it, both stay on the picture
        view.dispatchTouchEvent(SuitActivityTest.touch(MotionEvent.ACTION_DOWN, view.frame.centerX(), view.frame.centerY()));
        // A drag 1000 px to the left would go past the picture, so the frame stops at image.left
        // and keeps its width.
        view.dispatchTouchEvent(SuitActivityTest.touch(MotionEvent.ACTION_MOVE, view.frame.centerX() - 1000, view.frame.centerY()));
        assertEquals(view.image.left, view.frame.left, 0.01f);
        assertEquals(width, view.frame.width(), 0.01f);
        view.dispatchTouchEvent(SuitActivityTest.touch(MotionEvent.ACTION_UP, 0, 0));
        view.dispatchTouchEvent(SuitActivityTest.touch(MotionEvent.ACTION_DOWN, view.frame.right, view.frame.bottom));
        // The corner is dragged far below the picture, so the bottom stops at image.bottom, and
        // the right edge lands at frame.left plus half the image width.
        view.dispatchTouchEvent(SuitActivityTest.touch(MotionEvent.ACTION_MOVE, view.frame.left + view.image.width() / 2, 5000));
        view.dispatchTouchEvent(SuitActivityTest.touch(MotionEvent.ACTION_UP, 0, 0));
        assertEquals(view.image.bottom, view.frame.bottom, 0.01f);
        // left was read before the first drag, so this confirms that the frame moved to the left.
        assertTrue(left > view.frame.left);

        crop.findViewById(R.id.crop_button).performClick();
        // The frame covers half of the 200 px wide picture, so the cropped part stored as
        // originalBitmap is 100 px wide.
        assertEquals(100, AppState.originalBitmap.getWidth());
        assertEquals(EraseActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", AppState.selectedButton);

        Bitmap result = SuitActivityTest.photo(10, 10, Color.GREEN);
        AppState.resultBitmap = result;
        AppState.imageEdited = true;
        // Pausing and resuming acts as a return from EraseActivity: because imageEdited is set,
        // the crop screen takes resultBitmap as croppedBitmap, marks isImageCropped and finishes.
        controller.pause().resume();
        assertEquals(result, AppState.croppedBitmap);
        assertTrue(AppState.isImageCropped);
        assertTrue(crop.isFinishing());
    }

    @Test
    public void thePictureFitsTheAreaAndTheTabsEraseRestoreUndoAndRedo() throws Exception {
        // The 2:1 picture is scaled to the full width of the area, so its height is half that
        // width.
        assertEquals(erase.imageArea.getWidth(), editor.bitmap.getWidth());
        assertEquals(erase.imageArea.getWidth() / 2, editor.bitmap.getHeight());

        erase.brushTab.performClick();
        // Seek bar progress 10 gives a brush radius of 30.
        erase.blurSeekBar.setProgress(10);
        assertEquals(30, editor.radius);
        // the point works 100 px above the finger
        stroke(50, 150);
        // A radius-30 erase at (50,50) clears x=79 but not x=81 on the same row, so the edge is at
        // 50+30=80.
        assertEquals(0, alphaAt(50, 50));
        assertEquals(0, alphaAt(79, 50));
        assertEquals(255, alphaAt(81, 50));

        erase.undoTab.performClick();
        // Undo and redo are awaited rather than read at once; the assertion after each wait fails
        // if the pixel never changed.
        TestSupport.waitFor(() -> alphaAt(50, 50) == 255);
        assertEquals(255, alphaAt(50, 50));
        erase.redoTab.performClick();
        TestSupport.waitFor(() -> alphaAt(50, 50) == 0);
        assertEquals(0, alphaAt(50, 50));

        erase.restoreTab.performClick();
        assertEquals(View.VISIBLE, erase.overlayView.getVisibility());
        // under the editor, the overlay shows the original half transparent where it was erased
        TestSupport.idleFor(100);
        Bitmap shot = Bitmap.createBitmap(erase.imageArea.getWidth(), erase.imageArea.getHeight(), Bitmap.Config.ARGB_8888);
        erase.imageArea.draw(new Canvas(shot));
        int erased = shot.getPixel(editor.getLeft() + 50, editor.getTop() + 50);
        assertEquals(128, Color.alpha(erased), 1);
        assertEquals(255, Color.red(erased), 1);
        // A point outside the erased circle shows solid red.
        assertEquals(Color.RED, shot.getPixel(editor.getLeft() + 200, editor.getTop() + 50));
        // In restore mode the same stroke brings the original red back into the editor bitmap.
        stroke(50, 150);
        assertEquals(Color.RED, editor.bitmap.getPixel(50, 50));

        erase.manualTab.performClick();
        assertTrue(shadowOf(erase.imageArea).getOnTouchListener() instanceof ManualTouchListener);
        // In manual mode a touch moves the picture instead of erasing, so (10,10) stays opaque.
        stroke(10, 110);
        assertEquals(255, alphaAt(10, 10));
        // Pinching from a finger span of 80 to 120 scales the area by 120/80 = 1.5.
        TestSupport.pinch((ViewGroup) erase.imageArea.getParent(), erase.imageArea.getWidth() / 2f, erase.imageArea.getHeight() / 2f, 80, 120);
        assertEquals(1.5f, erase.imageArea.getScaleX(), 0.01f);

        // The small size button sets the background to canvas_bg_3.
        erase.sizeSmallButton.performClick();
        assertEquals(R.drawable.canvas_bg_3, shadowOf(erase.backgroundView.getBackground()).getCreatedFromResId());
    }

    @Test
    public void saveWaitsThenHandsBackThePictureTransparentWhereErased() throws Exception {
        erase.eraseTab.performClick();
        stroke(20, 120);
        erase.saveButton.performClick();
        // Saving first shows a progress dialog, and only after the longer idle is the result
        // available and the screen finishing.
        TestSupport.idleFor(300);
        assertTrue(erase.progressDialog.isShowing());
        TestSupport.idleFor(3000);
        assertTrue(AppState.imageEdited);
        // (20,20) was under the erase stroke and is transparent in the result, while (200,100)
        // lies outside the stroke and stays opaque.
        assertEquals(0, Color.alpha(AppState.resultBitmap.getPixel(20, 20)));
        assertEquals(255, Color.alpha(AppState.resultBitmap.getPixel(200, 100)));
        assertTrue(erase.isFinishing());
    }
}
