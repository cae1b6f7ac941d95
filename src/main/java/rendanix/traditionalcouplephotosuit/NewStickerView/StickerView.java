/*
 * A FrameLayout that paints its stickers over its children, later ones above earlier ones, and
 * edits the current sticker's matrix from touches. A down on a sticker is intercepted from the
 * children and selects the topmost hit; one finger then translates it, a second finger more than
 * 10 px away switches to scaling about its centre, and the listener hears of touch-down, zoom end
 * and drag end. A down that misses every sticker clears the selection and goes to FrameLayout's
 * own handling. initialize() styles the selection frame; before it the frame uses the default
 * paint.
 */
package rendanix.traditionalcouplephotosuit.NewStickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import sticker.Sticker;

/**
 * Draws stickers over its children. One finger drags the sticker it touches, two fingers zoom it;
 * the current sticker gets a frame while the controls are visible. A touch beside every sticker
 * goes on to the view's own click handling.
 */
public class StickerView extends FrameLayout {
    /**
     * In this class only onStickerAdded, onStickerTouchedDown, onStickerZoomFinished and
     * onStickerDragFinished are called.
     */
    public interface StickerListener {
        void onStickerAdded(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onDoubleTapped(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);
    }

    /**
     * Drawing and hit-testing order: the last entry is drawn on top and is found first.
     */
    public List<Sticker> stickers = new ArrayList<>();
    /**
     * Set by addSticker and by every down; null after a down that misses or after
     * setActive(false).
     */
    public Sticker current;
    public StickerListener listener;
    public boolean locked;
    public boolean constrained;
    public boolean controlsVisible;
    public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * startDistance is the finger spacing at the previous zoom step, not at the start of the
     * pinch.
     */
    public float lastX, lastY, startDistance;
    public boolean zooming;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize() {
        setWillNotDraw(false);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.WHITE);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Constrained stickers keep their centre inside the view while dragged.
     */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setStickerEventListener(StickerListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the sticker in the middle of the view and makes it the current one.
     */
    public void addSticker(Sticker sticker) {
        // Centres by the unscaled size: a 200 x 100 sticker in a 1000 x 800 view is translated to
        // (400, 350). Any earlier transform of the matrix is replaced.
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        current = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    public void setControlsVisible(boolean visible) {
        controlsVisible = visible;
        invalidate();
    }

    /**
     * false lets go of the current sticker.
     */
    public void setActive(boolean active) {
        if (!active) {
            current = null;
        }
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the stickers lie over them.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (controlsVisible && current != null) {
            // The frame is the axis-aligned box around the transformed sticker.
            canvas.drawRect(current.getMappedBounds(), framePaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only a down that hits a sticker is taken from the children; once taken, the rest of that
        // gesture comes to onTouchEvent.
        return event.getActionMasked() == MotionEvent.ACTION_DOWN && findSticker(event.getX(), event.getY()) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A miss clears the current sticker, which also hides its frame on the next draw.
                current = findSticker(event.getX(), event.getY());
                if (current == null || locked) {
                    return super.onTouchEvent(event);
                }
                lastX = event.getX();
                lastY = event.getY();
                if (listener != null) {
                    listener.onStickerTouchedDown(current);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a zoom; a third one does not reset it.
                if (current != null && event.getPointerCount() == 2) {
                    startDistance = distance(event);
                    // Fingers within 10 px of each other give no usable ratio, so the sticker
                    // keeps being dragged instead.
                    zooming = startDistance > 10f;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (current == null) {
                    return super.onTouchEvent(event);
                }
                if (zooming && event.getPointerCount() > 1) {
                    float d = distance(event);
                    RectF bounds = current.getMappedBounds();
                    // Each step scales by the ratio to the previous spacing and then stores the
                    // new one, so the steps multiply to the total: spacing 100, then 120, then 150
                    // gives 1.2 x 1.25 = 1.5.
                    current.matrix.postScale(d / startDistance, d / startDistance, bounds.centerX(), bounds.centerY());
                    startDistance = d;
                } else if (!zooming) {
                    // Dragging follows the first pointer.
                    current.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    if (constrained) {
                        keepInside(current);
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (zooming && listener != null) {
                    listener.onStickerZoomFinished(current);
                }
                zooming = false;
                // After one finger lifts, dragging continues from a finger still down: if index 0
                // lifted, index 1 is used, otherwise index 0. This avoids a jump on the next move.
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_UP:
                if (current == null) {
                    return super.onTouchEvent(event);
                }
                if (listener != null) {
                    listener.onStickerDragFinished(current);
                }
                break;
        }
        return true;
    }

    /**
     * The topmost sticker under the point, or null.
     */
    public Sticker findSticker(float x, float y) {
        // Searching from the end returns the topmost sticker under the point.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    public void keepInside(Sticker sticker) {
        RectF bounds = sticker.getMappedBounds();
        // Moves the centre back only by how far it is outside: a centre at x = -30 gives dx = 30,
        // one at width + 20 gives dx = -20, and one inside gives 0.
        float dx = Math.max(0, -bounds.centerX()) - Math.max(0, bounds.centerX() - getWidth());
        float dy = Math.max(0, -bounds.centerY()) - Math.max(0, bounds.centerY() - getHeight());
        sticker.matrix.postTranslate(dx, dy);
    }

    public static float distance(MotionEvent event) {
        // Reads pointers 0 and 1, so callers only use it while two fingers are down.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
