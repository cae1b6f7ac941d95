package callbacks;

import colordialog.OnColorPickedListener;

/**
 * Handed to PositiveButtonListener together with the builder, and keeps a reference to the
 * listener that opened the dialog.
 */
public class ColorPickedListener implements OnColorPickedListener {
    public final ColorPickerClickListener picker;

    public ColorPickedListener(ColorPickerClickListener colorPickerClickListener) {
        this.picker = colorPickerClickListener;
    }

}
