/*
 * Turns seek bar progress into the erase editor view's brush radius and repaints the view on every
 * progress change.
 */
package callbacks;

import android.widget.SeekBar;

import rendanix.traditionalcouplephotosuit.Activity.EraseActivity;

public class BrushRadiusSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EraseActivity activity;

    public BrushRadiusSeekListener(EraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
        // Adds 20 to progress, so progress 0 gives radius 20 and progress 30 gives 50; invalidate
        // then redraws with the new size.
        EraseActivity.getEditorView(activity).setRadius(progress + 20);
        EraseActivity.getEditorView(activity).invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar sb) {}

    @Override
    public void onStopTrackingTouch(SeekBar sb) {}
}
