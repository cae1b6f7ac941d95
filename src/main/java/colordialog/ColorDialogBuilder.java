/*
 * Assembles the pieces of the colour picker dialog and holds its option flags. The constructor
 * creates the AlertDialog builder and a vertical container that already holds a ColorWheelView,
 * then sets that container as the dialog's view. The slider, hex-field and preview fields start
 * null; the flags only record whether those parts are wanted. startColor picks the colour the
 * picker opens with.
 */
package colordialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;

import picker.ColorWheelView;
import slider.AlphaBar;
import slider.LightnessBar;

/**
 * The parts of the colour dialog: an AlertDialog builder whose view is pickerContainer, holding
 * the colour wheel and, as enabled, the sliders, the hex field and the preview.
 */
public class ColorDialogBuilder {
    public AlertDialog.Builder dialogBuilder;
    public LinearLayout pickerContainer;
    public ColorWheelView colorWheel;
    /**
     * Five slots, matching maxColors. A null slot means no colour was given there.
     */
    public Integer[] initialColors = new Integer[]{null, null, null, null, null};
    public int maxColors = 5;
    public boolean lightnessEnabled = true;
    public boolean alphaEnabled = false;
    public boolean colorEditEnabled = false;
    public boolean previewEnabled = false;
    public LightnessBar lightnessBar;
    public AlphaBar alphaBar;
    public EditText colorEdit;
    public LinearLayout colorPreview;

    public ColorDialogBuilder(Context context) {
        dialogBuilder = new AlertDialog.Builder(context);
        pickerContainer = new LinearLayout(context);
        pickerContainer.setOrientation(LinearLayout.VERTICAL);
        colorWheel = new ColorWheelView(context);
        // Converts 260 dp to pixels. For example, at density 2.0 the wheel is 520 px tall.
        int wheelHeight = Math.round(260 * context.getResources().getDisplayMetrics().density);
        pickerContainer.addView(colorWheel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, wheelHeight));
        dialogBuilder.setView(pickerContainer);
    }

    /**
     * Index of the first colour given, 0 when none is.
     */
    public Integer startColorIndex(Integer[] colors) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] != null) {
                return i;
            }
        }
        return 0;
    }

    public int startColor(Integer[] colors) {
        // An empty array falls back to white, and so does an array with no colour given. For
        // example, {null, 0xFF00FF00, null} gives green, while all-null reads colors[0], which is
        // null, so the result is white.
        Integer color = colors.length == 0 ? null : colors[startColorIndex(colors)];
        return color == null ? Color.WHITE : color;
    }

    public static int dimensionToPx(Context context, int dimension) {
        return context.getResources().getDimensionPixelSize(dimension);
    }
}
