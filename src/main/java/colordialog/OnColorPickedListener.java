package colordialog;

/**
 * Receives the colour the user confirmed, as an int.
 */
public interface OnColorPickedListener {
    void onColorPicked(int color);
}
