package dialog;

import android.content.Context;

/**
 * What ProcessingDialog shows: its context and the message beside the spinner.
 */
public class ProgressDialogBuilder {
    public Context context;
    public String message;

    public ProgressDialogBuilder(Context context) {
        this.context = context;
    }
}
