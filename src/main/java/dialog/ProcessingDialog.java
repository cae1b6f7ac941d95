/*
 * Title-less dialog whose content is built in code in onCreate. It uses a horizontal LinearLayout
 * with 40 px padding, holding a default spinner and a text view set 30 px apart from it.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A wait dialog: a spinner and the message of its builder, which is set before show().
 */
public class ProcessingDialog extends Dialog {
    public ProgressDialogBuilder builder;

    public ProcessingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(getContext()));
        TextView message = new TextView(getContext());
        // builder is read here, so a null builder at the first show() throws a
        // NullPointerException.
        message.setText(builder.message);
        message.setPadding(30, 0, 0, 0);
        layout.addView(message);
        setContentView(layout);
    }
}
