/*
 * Cancel-button handler for the text colour dialog; it takes no action, so no colour is applied.
 */
package callbacks;

import android.content.DialogInterface;

public class ColorCancelListener implements DialogInterface.OnClickListener {
    public ColorCancelListener(ColorPickerClickListener colorPickerClickListener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
