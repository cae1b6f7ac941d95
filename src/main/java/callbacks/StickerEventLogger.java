/*
 * Sticker view listener that writes one debug line under the "Sticker" tag for each event: added,
 * deleted, double tap, drag end, flip, touch down and zoom end. It holds the edit activity but
 * never uses it, so no event changes the editor's state.
 */
package callbacks;

import android.util.Log;

import sticker.Sticker;

import rendanix.traditionalcouplephotosuit.Activity.PhotoEditActivity;
import rendanix.traditionalcouplephotosuit.NewStickerView.StickerView;

public class StickerEventLogger implements StickerView.StickerListener {
    public final PhotoEditActivity activity;

    public StickerEventLogger(PhotoEditActivity host) {
        this.activity = host;
    }

    @Override
    public void onStickerAdded(Sticker sticker) {
        Log.d("Sticker", "onStickerAdded");
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
        Log.d("Sticker", "onStickerDeleted");
    }

    @Override
    public void onDoubleTapped(Sticker sticker) {
        Log.d("Sticker", "onDoubleTapped: double tap will be with two click");
    }

    @Override
    public void onStickerDragFinished(Sticker sticker) {
        Log.d("Sticker", "onStickerDragFinished");
    }

    @Override
    public void onStickerFlipped(Sticker sticker) {
        Log.d("Sticker", "onStickerFlipped");
    }

    @Override
    public void onStickerTouchedDown(Sticker sticker) {
        Log.d("Sticker", "onStickerTouchedDown");
    }

    @Override
    public void onStickerZoomFinished(Sticker sticker) {
        Log.d("Sticker", "onStickerZoomFinished");
    }

}
