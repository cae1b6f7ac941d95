/*
 * Maps seek bar progress to the erase editor view's offset and repaints the view on every change.
 */
package callbacks;

import android.widget.SeekBar;

import rendanix.traditionalcouplephotosuit.Activity.EraseActivity;

public class EraseOffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EraseActivity activity;

    public EraseOffsetSeekListener(EraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Subtracting 300 centres the range on zero: progress 300 gives offset 0, progress 0 gives
        // -300 and progress 500 gives 200.
        EraseActivity.getEditorView(activity).setOffset(progress - 300);
        EraseActivity.getEditorView(activity).invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
