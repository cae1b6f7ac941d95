package common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

/**
 * State handed between screens through static fields.
 */
public class AppState {
    /** "1" or "2": the suit slot that the photo being cropped goes to. */
    public static String selectedButton;
    /** The crop handed from CropImgActivity to EraseActivity. */
    public static Bitmap originalBitmap;
    /** EraseActivity's result, and the flag that it has saved one. */
    public static Bitmap resultBitmap;
    public static boolean imageEdited;
    /** The finished photo for SuitActivity.onResume, and the flag that it is waiting. */
    public static Bitmap croppedBitmap;
    public static boolean isImageCropped;
    public static String savedImagePath;
    public static boolean resumeFlag;
    public static boolean storagePermissionGranted;
    public static int shadowIndex;
    /** Pending text sticker: its text, colour and typeface (null is the default typeface). */
    public static String text = "";
    public static int textColor = Color.WHITE;
    public static Typeface textTypeface;
}
