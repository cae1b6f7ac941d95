/*
 * Colour wheel listener that ignores live changes while the user drags, leaving the text alone
 * until ColorPickedListener applies a colour on OK.
 */
package callbacks;

import picker.OnColorChangeListener;

public class ColorChangeListener implements OnColorChangeListener {
    public final ColorPickerClickListener picker;

    public ColorChangeListener(ColorPickerClickListener colorPickerClickListener) {
        this.picker = colorPickerClickListener;
    }

    /**
     * The text keeps its colour until OK.
     */
    @Override
    public void onColorChanged(int color) {
    }

}
