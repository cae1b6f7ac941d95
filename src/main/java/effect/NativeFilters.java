package effect;

/**
 * The pixel work, in the native library "NativeImageProcessor" that PhotoEditActivity loads.
 * Each call changes the ARGB pixels in place and keeps their alpha.
 */
public class NativeFilters {
    /**
     * Each curve is x,y pairs with x ascending, or null to leave that channel; the channel curves
     * run first, then the rgb curve on all three.
     */
    public static native void curves(int[] pixels, int[] rgb, int[] red, int[] green, int[] blue);

    public static native void brightness(int[] pixels, int value);

    public static native void contrast(int[] pixels, float value);

    public static native void saturation(int[] pixels, float level);
}
