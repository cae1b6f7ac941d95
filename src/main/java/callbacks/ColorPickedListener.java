package callbacks;

import colordialog.OnColorPickedListener;

import common.AppState;

/**
 * Handed to PositiveButtonListener together with the builder, and keeps a reference to the
 * listener that opened the dialog.
 */
public class ColorPickedListener implements OnColorPickedListener {
    public final ColorPickerClickListener picker;

    public ColorPickedListener(ColorPickerClickListener colorPickerClickListener) {
        this.picker = colorPickerClickListener;
    }

    /**
     * OK applies the picked colour to the text, as a swatch does.
     */
    @Override
    public void onColorPicked(int color) {
        picker.activity.textInput.setTextColor(color);
        AppState.textColor = color;
    }

}
