/*
 * Callback that receives each new packed ARGB colour from the wheel.
 */
package picker;

public interface OnColorChangeListener {
    void onColorChanged(int color);
}
