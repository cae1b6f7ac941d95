/*
 * Keeps two pixel arrays: originalPixels, a fixed snapshot of the image, and pixels, the working
 * copy that every stroke edits and that publish copies into the drawn bitmap. A touch starts a
 * Stroke that records its mode, radius and each stamped point. Undo can then rebuild pixels from
 * the snapshot by replaying the remaining strokes in order, and redo stamps a removed stroke on
 * top. setImageBitmap must run before any touch or undo, because the other methods expect the
 * arrays and bitmap to exist.
 */
package editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The erase canvas. In brush (1) and erase (2) mode a touch clears the pixels in a circle of the
 * radius along the finger's path; in restore mode (4) it brings the original pixels back. The
 * point works at the offset above the finger. Overlay mode (5) shows the image half transparent
 * and takes no touches. Each stroke can be undone (refresh) and redone (hide).
 */
public class EditorView extends View {
    /**
     * NONE and OVERLAY make onTouchEvent return false, so only modes 1, 2 and 4 edit.
     */
    public static final int NONE = 0, BRUSH = 1, ERASE = 2, RESTORE = 4, OVERLAY = 5;

    public static class Stroke {
        public final int mode;
        public final int radius;
        /**
         * Each entry is {x, y} in bitmap pixels, with y already shifted by the offset.
         */
        public final ArrayList<float[]> points = new ArrayList<>();

        public Stroke(int mode, int radius) {
            this.mode = mode;
            this.radius = radius;
        }
    }

    public Bitmap original;
    public Bitmap bitmap;
    public int[] originalPixels;
    public int[] pixels;
    public int mode = NONE;
    public boolean active;
    public int offset;
    /**
     * Radius for new strokes. Each stroke keeps the radius it started with, so later changes do
     * not alter undo or redo.
     */
    public int radius = 38;
    public ArrayList<Stroke> strokes = new ArrayList<>();
    /**
     * Strokes taken back by refresh, newest last. A touch-down clears this list, so redo only
     * works until the next stroke.
     */
    public ArrayList<Stroke> undone = new ArrayList<>();
    public Stroke current;
    /**
     * -1 means there has been no touch yet, so onDraw draws no cursor.
     */
    public float cursorX = -1, cursorY = -1;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EditorView(Context context) {
        super(context);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(3f);
        cursorPaint.setColor(Color.RED);
    }

    public void setImageBitmap(Bitmap image) {
        original = image;
        int size = image.getWidth() * image.getHeight();
        originalPixels = new int[size];
        image.getPixels(originalPixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // The working copy starts equal to the snapshot. originalPixels is not written again after
        // this.
        pixels = originalPixels.clone();
        // A mutable copy, so publish can write into it while the passed image stays unchanged.
        bitmap = image.copy(Bitmap.Config.ARGB_8888, true);
        strokes.clear();
        undone.clear();
        // onMeasure sizes the view to the bitmap, so a new image needs a new layout pass.
        requestLayout();
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setMODE(int mode) {
        this.mode = mode;
        // Overlay draws at half opacity (128 of 255); every other mode draws opaque.
        paint.setAlpha(mode == OVERLAY ? 128 : 255);
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Undo: takes back the last stroke.
     */
    public void refresh() {
        if (!strokes.isEmpty()) {
            // Removing the stroke alone would not bring back the pixels it cleared, so replay
            // rebuilds everything from the snapshot.
            undone.add(strokes.remove(strokes.size() - 1));
            replay();
        }
    }

    /**
     * Redo: applies the stroke taken back last again.
     */
    public void hide() {
        if (!undone.isEmpty()) {
            Stroke stroke = undone.remove(undone.size() - 1);
            strokes.add(stroke);
            for (float[] point : stroke.points) {
                // Stamping on top gives the same result as a full replay, because each stamp sets
                // pixels to a fixed value (transparent or original) rather than blending.
                stamp(stroke, point[0], point[1]);
            }
            publish();
        }
    }

    /**
     * The image as edited, transparent where erased.
     */
    public Bitmap getFinalBitmap() {
        // Returns an immutable copy, so later strokes do not change the returned bitmap.
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (bitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // One view pixel per bitmap pixel. stamp relies on this when it uses touch coordinates
            // directly as pixel indices.
            setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
        if (active && cursorX >= 0) {
            canvas.drawCircle(cursorX, cursorY, radius, cursorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!active || bitmap == null || (mode != BRUSH && mode != ERASE && mode != RESTORE)) {
            return false;
        }
        float x = event.getX();
        // The working point sits offset pixels above the finger. For example, touch y 500 with
        // offset 100 edits row 400.
        float y = event.getY() - offset;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(mode, radius);
                strokes.add(current);
                undone.clear();
                addPoint(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    // ACTION_DOWN always adds a first point, so this list is not empty here.
                    float[] last = current.points.get(current.points.size() - 1);
                    // Fills the gap between move events so a fast finger leaves no holes.
                    float step = Math.max(1f, current.radius / 2f);
                    // For example, radius 38 gives a step of 19. A 100 px move then gives 5 steps,
                    // adding points at 1/6 to 5/6 of the way before the end point.
                    int steps = (int) (Math.hypot(x - last[0], y - last[1]) / step);
                    for (int i = 1; i <= steps; i++) {
                        addPoint(last[0] + (x - last[0]) * i / (steps + 1), last[1] + (y - last[1]) * i / (steps + 1));
                    }
                    addPoint(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Moves that arrive after this are ignored until the next touch-down.
                current = null;
                break;
        }
        // Stored on every event, so after lifting, the cursor stays drawn at the last point.
        cursorX = x;
        cursorY = y;
        publish();
        return true;
    }

    public void addPoint(float x, float y) {
        current.points.add(new float[]{x, y});
        stamp(current, x, y);
    }

    /**
     * Clears, or restores, the pixels within the stroke's radius of the point.
     */
    public void stamp(Stroke stroke, float cx, float cy) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int r = stroke.radius;
        // The square is clipped to the bitmap. For example, cx 10 with r 38 gives left 0 and right
        // 48 on a wide image.
        int left = Math.max(0, (int) (cx - r)), right = Math.min(width - 1, (int) (cx + r));
        int top = Math.max(0, (int) (cy - r)), bottom = Math.min(height - 1, (int) (cy + r));
        for (int py = top; py <= bottom; py++) {
            for (int px = left; px <= right; px++) {
                if ((px - cx) * (px - cx) + (py - cy) * (py - cy) <= r * r) {
                    int i = py * width + px;
                    // RESTORE copies from the snapshot, while BRUSH and ERASE both clear to
                    // transparent.
                    pixels[i] = stroke.mode == RESTORE ? originalPixels[i] : Color.TRANSPARENT;
                }
            }
        }
    }

    public void replay() {
        pixels = originalPixels.clone();
        for (Stroke stroke : strokes) {
            for (float[] point : stroke.points) {
                stamp(stroke, point[0], point[1]);
            }
        }
        publish();
    }

    public void publish() {
        // Copies the whole array on each call, so the bitmap matches pixels after every publish.
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }
}
