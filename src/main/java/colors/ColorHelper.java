/*
 * Colour helpers: rendererFor returns a new WheelRenderer for any wheel type, and toHexString
 * formats a colour as uppercase hex.
 */
package colors;

import java.util.Locale;

import picker.ColorWheelView;
import renderer.WheelRenderer;

public class ColorHelper {
    public static WheelRenderer rendererFor(ColorWheelView.WheelType type) {
        return new WheelRenderer();
    }

    /**
     * "#RRGGBB", or "#AARRGGBB" with alpha.
     */
    public static String toHexString(int color, boolean showAlpha) {
        // For example, 0x80FF0000 gives #FF0000, or #80FF0000 with alpha.
        return showAlpha ? String.format(Locale.US, "#%08X", color) : String.format(Locale.US, "#%06X", color & 0xFFFFFF);
    }
}
