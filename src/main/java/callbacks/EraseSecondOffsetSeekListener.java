/*
 * Same mapping as the other offset listener: seek progress sets the erase editor view's offset and
 * triggers a repaint.
 */
package callbacks;

import android.widget.SeekBar;

import rendanix.traditionalcouplephotosuit.Activity.EraseActivity;

public class EraseSecondOffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EraseActivity activity;

    public EraseSecondOffsetSeekListener(EraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Offset is progress minus 300, so progress 300 sets 0, progress 100 sets -200 and
        // progress 450 sets 150.
        EraseActivity.getEditorView(activity).setOffset(progress - 300);
        EraseActivity.getEditorView(activity).invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
