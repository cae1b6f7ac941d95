/*
 * Dialog button click handler tied to one ColorDialogBuilder. It reads the wheel's colour at click
 * time, whichever button index arrives.
 */
package colordialog;

import android.content.DialogInterface;

/**
 * The dialog's OK: hands the wheel's colour to the listener.
 */
public class PositiveButtonListener implements DialogInterface.OnClickListener {
    public final ColorDialogBuilder builder;
    public final OnColorPickedListener listener;

    public PositiveButtonListener(ColorDialogBuilder builder, OnColorPickedListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onColorPicked(builder.colorWheel.getSelectedColor());
    }
}
