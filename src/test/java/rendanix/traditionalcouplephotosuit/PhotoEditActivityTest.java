/*
 * Robolectric tests, with native graphics, for the photo editing screen: filters, shadow overlays,
 * stickers picked in StickerActivity, text stickers built in a dialog, and saving to a JPEG before
 * the share screen. setUp passes a 200x300 blue collage through the static
 * SuitActivity.collageBitmap and resets AppState.shadowIndex before launching. The item helper
 * lays a RecyclerView out so that the row at a position exists as a child view. The pixel helper
 * reads one pixel of an ImageView's bitmap, and findWheel searches a view tree for the colour
 * wheel.
 */
package rendanix.traditionalcouplephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.imagecache.ImageStore;
import common.AppConfig;
import common.AppState;
import constants.AttrIds;
import fragment.StickerFragment;
import picker.ColorWheelView;
import rendanix.traditionalcouplephotosuit.Activity.PhotoEditActivity;
import rendanix.traditionalcouplephotosuit.Activity.ShareActivity;
import rendanix.traditionalcouplephotosuit.Activity.StickerActivity;
import rendanix.traditionalcouplephotosuit.Activity.SuitActivity;
import sticker.DrawableSticker;
import sticker.TextSticker;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditActivityTest {
    public PhotoEditActivity edit;

    @Before
    public void setUp() {
        SuitActivity.collageBitmap = SuitActivityTest.photo(200, 300, Color.BLUE);
        AppState.shadowIndex = 0;
        edit = Robolectric.buildActivity(PhotoEditActivity.class).setup().get();
    }

    public static View item(RecyclerView list, int position) {
        // With no window, measuring and laying out by hand creates the rows; the 3000 px width
        // leaves room for later positions such as 9.
        list.measure(0, 0);
        list.layout(0, 0, 3000, 300);
        return list.getChildAt(position);
    }

    public static int pixel(android.widget.ImageView view) {
        // This needs a BitmapDrawable at least 6 px on each side, since it casts the drawable and
        // reads (5,5).
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(5, 5);
    }

    @Test
    public void theStripShowsEachFilterOnItsThumbnailAndATapFiltersTheCollage() {
        // There are 13 filters; the thumbnail at position 9 is grey, with equal red, green and
        // blue.
        assertEquals(13, edit.filterAdapter.getItemCount());
        int blackWhite = ImageStore.recentImages.get(9).bitmap.getPixel(5, 5);
        assertTrue(Color.red(blackWhite) == Color.green(blackWhite) && Color.green(blackWhite) == Color.blue(blackWhite));

        // Filtering changes only the preview, and the collage bitmap stays blue.
        item(edit.filterRecycler, 9).performClick();
        assertEquals(Color.rgb(29, 29, 29), pixel(edit.previewImage));
        assertEquals(Color.BLUE, SuitActivity.collageBitmap.getPixel(5, 5));
        assertEquals(9, edit.filterAdapter.selectedIndex);

        item(edit.filterRecycler, 0).performClick();
        // Position 0 shows the collage bitmap itself, unfiltered.
        assertSame(SuitActivity.collageBitmap, ((BitmapDrawable) edit.previewImage.getDrawable()).getBitmap());
    }

    @Test
    public void aShadowTapPutsThatShadowOverTheCollageAndFiltersKeepIt() {
        // The fonts tab shows the text panel; its sticker strip sets the shadow, and position 3
        // stores index 3 and shows shadow4.
        edit.tabFonts.performClick();
        assertEquals(View.VISIBLE, edit.textPanel.getVisibility());
        item(edit.stickerRecycler, 3).performClick();
        assertEquals(3, AppState.shadowIndex);
        assertEquals(R.drawable.shadow4, shadowOf(edit.overlayImage.getDrawable()).getCreatedFromResId());

        // A filter tap keeps the chosen shadow over the collage.
        item(edit.filterRecycler, 0).performClick();
        assertEquals(R.drawable.shadow4, shadowOf(edit.overlayImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theStickerPickerReturnsAStickerThatAppearsAndDrags() {
        edit.tabStickers.performClick();
        // The stickers tab starts the picker for a result with request code 101.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(101, pick.requestCode);
        StickerActivity picker = Robolectric.buildActivity(StickerActivity.class, pick.intent).setup().get();
        assertEquals(8, picker.tabLayout.getTabCount());
        assertEquals("Turbans", picker.tabLayout.getTabAt(0).getText());
        assertEquals("Other", picker.tabLayout.getTabAt(7).getText());
        // Turbans, Earring and back: the Turbans page is built again and shows its stickers once
        StickerFragment turbans = (StickerFragment) picker.getSupportFragmentManager().getFragments().get(0);
        picker.viewPager.setCurrentItem(4, false);
        TestSupport.idleFor(100);
        picker.viewPager.setCurrentItem(0, false);
        TestSupport.idleFor(100);
        // After the page is built again, the Turbans grid holds its two stickers.
        assertEquals(2, turbans.grid.getAdapter().getItemCount());
        picker.viewPager.setCurrentItem(2);
        TestSupport.idleFor(100);
        StickerFragment page = (StickerFragment) picker.getSupportFragmentManager().getFragments().get(2);
        // The second sticker on page 2 sets selectedStickerId to crown_sticker2 and returns
        // RESULT_OK.
        item(page.grid, 1).performClick();
        assertEquals(R.drawable.crown_sticker2, AttrIds.selectedStickerId);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());

        // The result is passed by hand with null data, so the sticker comes from
        // AttrIds.selectedStickerId.
        edit.onActivityResult(101, Activity.RESULT_OK, null);
        DrawableSticker sticker = (DrawableSticker) edit.stickerView.stickers.get(0);
        RectF before = sticker.getMappedBounds();
        edit.stickerView.dispatchTouchEvent(SuitActivityTest.touch(MotionEvent.ACTION_DOWN, before.centerX(), before.centerY()));
        edit.stickerView.dispatchTouchEvent(SuitActivityTest.touch(MotionEvent.ACTION_MOVE, before.centerX() + 30, before.centerY() + 20));
        edit.stickerView.dispatchTouchEvent(SuitActivityTest.touch(MotionEvent.ACTION_UP, before.centerX() + 30, before.centerY() + 20));
        // A drag of (+30,+20) moves the sticker's mapped bounds by the same offset.
        assertEquals(before.left + 30, sticker.getMappedBounds().left, 0.01f);
        assertEquals(before.top + 20, sticker.getMappedBounds().top, 0.01f);

        // A picker opened without an intent and closed with its back button ends with
        // RESULT_CANCELED.
        StickerActivity back = Robolectric.buildActivity(StickerActivity.class).setup().get();
        back.backButton.performClick();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
    }

    public static ColorWheelView findWheel(View view) {
        // The search is depth first and returns the first wheel found, or null when the tree holds
        // none.
        if (view instanceof ColorWheelView) {
            return (ColorWheelView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ColorWheelView wheel = findWheel(((android.view.ViewGroup) view).getChildAt(i));
                if (wheel != null) {
                    return wheel;
                }
            }
        }
        return null;
    }

    @Test
    public void theTextDialogMakesATextStickerWithTheChosenTextFontStyleAndColour() {
        edit.tabText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Saving with empty text shows a toast and leaves the dialog open.
        dialog.findViewById(R.id.ivSava).performClick();
        assertEquals("Please Insert Text First.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        EditText input = dialog.findViewById(R.id.df_editText);
        input.setText("Hello");
        // Font 2 in the strip and font 3 in the grid each set one Typeface on both the input and
        // AppState.textTypeface.
        item((RecyclerView) dialog.findViewById(R.id.fontRecycleView), 2).performClick();
        assertSame(input.getTypeface(), AppState.textTypeface);
        GridView fontList = dialog.findViewById(R.id.gvAdapterDemo);
        fontList.performItemClick(null, 3, 0);
        assertSame(input.getTypeface(), AppState.textTypeface);
        // ivIncrease sets the style to italic.
        dialog.findViewById(R.id.ivIncrease).performClick();
        assertEquals(Typeface.ITALIC, AppState.textTypeface.getStyle());
        // Colour row 1 is black.
        item((RecyclerView) dialog.findViewById(R.id.rvColors), 1).performClick();
        assertEquals(Color.BLACK, AppState.textColor);

        dialog.findViewById(R.id.ivColor).performClick();
        AlertDialog wheelDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorWheelView wheel = findWheel(wheelDialog.getWindow().getDecorView());
        // straight right of the centre, at the rim: hue 0, full saturation
        wheel.dispatchTouchEvent(SuitActivityTest.touch(MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f + 1000, wheel.getHeight() / 2f));
        // The positive button applies the colour, and it is checked after a short idle.
        wheelDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(10);
        assertEquals(Color.RED, AppState.textColor);
        assertEquals(Color.RED, input.getCurrentTextColor());

        // Saving now closes the dialog and adds a TextSticker with the chosen text, colour and
        // italic style.
        dialog.findViewById(R.id.ivSava).performClick();
        assertTrue(!dialog.isShowing());
        TextSticker sticker = (TextSticker) edit.stickerView.stickers.get(0);
        assertEquals("Hello", sticker.text);
        assertEquals(Color.RED, sticker.textPaint.getColor());
        assertEquals(Typeface.ITALIC, sticker.textPaint.getTypeface().getStyle());
    }

    @Test
    public void shortTextKeepsTheLargestSizeAndTextTooLongAtTheSmallestEndsInAnEllipsis() {
        AppState.text = "Hi";
        // "Hi" fits at the largest text size, so no shrinking happens.
        edit.setupTextSticker();
        assertEquals("Hi", edit.textSticker.text);
        assertEquals(edit.textSticker.maxTextSizePixels, edit.textSticker.textPaint.getTextSize(), 0.01f);

        StringBuilder text = new StringBuilder();
        // 1500 repetitions of "word " make 7500 characters, which don't fit even at the smallest
        // size, so the text is cut and ends in an ellipsis.
        for (int i = 0; i < 1500; i++) {
            text.append("word ");
        }
        AppState.text = text.toString();
        edit.setupTextSticker();
        TextSticker sticker = edit.textSticker;
        assertEquals(sticker.minTextSizePixels, sticker.textPaint.getTextSize(), 0.01f);
        assertTrue(sticker.text.endsWith("\u2026"));
        assertTrue(sticker.text.length() < text.length());
        // The laid-out text may exceed the text box by at most one line's height,
        // getLineBottom(0).
        assertTrue(sticker.staticLayout.getHeight() <= sticker.textRect.height() + sticker.staticLayout.getLineBottom(0));
    }

    @Test
    public void saveWritesTheCanvasAsAJpegAnnouncesItAndOpensTheShareScreen() {
        // Next saves the canvas: a loading dialog shows, and the file goes into the app folder on
        // external storage, named eight digits, underscore, six digits, .jpeg.
        edit.nextButton.performClick();
        TestSupport.idleFor(300);
        assertTrue(edit.loadingDialog.isShowing());
        File saved = new File(AppState.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppConfig.folderName), saved.getParentFile());
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        assertTrue(saved.length() > 0);
        assertEquals(edit.canvasContainer.getWidth(), PhotoEditActivity.capturedBitmap.getWidth());
        // The first broadcast asks the media scanner to scan the saved path.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(saved.getAbsolutePath(), scan.getData().getPath());

        // About five seconds later the share screen starts.
        TestSupport.idleFor(5000);
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());

        // the share screen that Android makes again after the process was gone still shares the file
        PhotoEditActivity.capturedBitmap = null;
        AppState.savedImagePath = null;
        // With both statics cleared, only the intent can carry the file, so the shared URI must
        // end in the saved file's name.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        share.shareButton.performClick();
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(saved.getName(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    @Test
    public void cropTransparentBordersKeepsTheOpaquePartAndFindsNothingInAnEmptyPicture() {
        // An all-transparent picture gives null; opaque pixels at (3,4) and (5,8) span x 3 to 5
        // and y 4 to 8, giving a 3 by 5 crop.
        Bitmap picture = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        assertNull(edit.cropTransparentBorders(picture));
        picture.setPixel(3, 4, Color.RED);
        picture.setPixel(5, 8, Color.RED);
        Bitmap cropped = edit.cropTransparentBorders(picture);
        assertEquals(3, cropped.getWidth());
        assertEquals(5, cropped.getHeight());
    }
}
