/*
 * Full-screen crop step: shows SuitActivity's picked bitmap in a CropView, and the crop button
 * stores the framed region in AppState.originalBitmap, clears AppState.imageEdited and opens
 * EraseActivity. All hand-over goes through static AppState fields, so order matters: the flag is
 * cleared before launching so that onResume only acts once it comes back true while this activity
 * waits underneath. Then resultBitmap is copied into croppedBitmap, isImageCropped is set and this
 * activity closes. The back button just closes.
 */
package rendanix.traditionalcouplephotosuit.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import common.AppState;

import rendanix.traditionalcouplephotosuit.R;

/**
 * Crops SuitActivity.pickedBitmap for the slot named by "btnselected", hands the crop to
 * EraseActivity through AppState.originalBitmap, and once that has saved, hands its result to
 * SuitActivity as AppState.croppedBitmap.
 */
public class CropImgActivity extends AppCompatActivity implements View.OnClickListener {
    public CropView cropView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop);
        // Remembers which slot the picture is meant for; null when the intent lacks the extra.
        AppState.selectedButton = getIntent().getStringExtra("btnselected");
        // SuitActivity.pickedBitmap must already be set, because CropView reads its width and
        // height as soon as it is sized.
        cropView = new CropView(this, SuitActivity.pickedBitmap);
        ((FrameLayout) findViewById(R.id.crop_container)).addView(cropView);
        findViewById(R.id.crop_back).setOnClickListener(this);
        findViewById(R.id.crop_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any click that is not the crop button, here the back button, closes the screen.
        if (view.getId() == R.id.crop_button) {
            AppState.originalBitmap = cropView.getCroppedBitmap();
            // Cleared before launching so a resume that was not preceded by a finished edit does
            // nothing.
            AppState.imageEdited = false;
            startActivity(new Intent(this, EraseActivity.class));
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from EraseActivity after its save: SuitActivity.onResume places the result.
        if (AppState.imageEdited) {
            // Reset first so a later resume does not run the hand-over twice.
            AppState.imageEdited = false;
            AppState.croppedBitmap = AppState.resultBitmap;
            AppState.isImageCropped = true;
            finish();
        }
    }

    /**
     * The picture fitted to the view with a crop frame: a drag inside the frame moves it, a drag
     * from a corner resizes it. The frame stays on the picture.
     */
    public static class CropView extends View {
        /**
         * CORNER is the half-size in px of the square around each frame corner that grabs it;
         * MIN_SIZE is the smallest frame width and height in px.
         */
        public static final float CORNER = 48f, MIN_SIZE = 40f;
        public Bitmap bitmap;
        public RectF image = new RectF();
        public RectF frame = new RectF();
        /**
         * -1 for none, otherwise the index into the corners array built on down: 0 top-left, 1
         * top-right, 2 bottom-left, 3 bottom-right. The even/odd and below-2 tests in the move
         * branch depend on this order.
         */
        public int corner = -1;
        public boolean moving;
        public float lastX, lastY;
        public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        public Paint framePaint = new Paint();
        public Paint shadePaint = new Paint();

        public CropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(4f);
            framePaint.setColor(Color.WHITE);
            shadePaint.setColor(0x99000000);
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Fits the whole bitmap, keeping its aspect. A 1000 x 500 bitmap in an 800 x 800 view:
            // scale min(0.8, 1.6) = 0.8, image 800 x 400 from top 200 to 600, and the frame starts
            // inset by 80 and 40, i.e. 80..720 by 240..560.
            float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            float iw = bitmap.getWidth() * scale, ih = bitmap.getHeight() * scale;
            image.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
            frame.set(image);
            frame.inset(iw / 10, ih / 10);
        }

        @Override
        public void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, null, image, paint);
            // Four shade bands: the top and bottom ones span the full image width, the side ones
            // only the frame height, so they never overlap and darken twice.
            canvas.drawRect(image.left, image.top, image.right, frame.top, shadePaint);
            canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, shadePaint);
            canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, shadePaint);
            canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, shadePaint);
            canvas.drawRect(frame, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX(), y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top}, {frame.left, frame.bottom}, {frame.right, frame.bottom}};
                    corner = -1;
                    // Later matches overwrite earlier ones, so when the frame is smaller than the
                    // grab squares and several corners are in reach, the highest index wins.
                    for (int i = 0; i < 4; i++) {
                        if (Math.abs(x - corners[i][0]) < CORNER && Math.abs(y - corners[i][1]) < CORNER) {
                            corner = i;
                        }
                    }
                    // A corner grab takes precedence; only a touch inside the frame and away from
                    // its corners moves it.
                    moving = corner < 0 && frame.contains(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (moving) {
                        // The step is clamped between the room on the left (zero or negative) and
                        // the room on the right, so the frame cannot leave the image: with
                        // frame.left 85, image.left 80 and a finger step of -20, dx becomes -5.
                        float dx = Math.max(image.left - frame.left, Math.min(image.right - frame.right, x - lastX));
                        float dy = Math.max(image.top - frame.top, Math.min(image.bottom - frame.bottom, y - lastY));
                        frame.offset(dx, dy);
                    } else if (corner >= 0) {
                        // The dragged corner follows the finger but stays on the picture.
                        float cx = Math.max(image.left, Math.min(image.right, x));
                        float cy = Math.max(image.top, Math.min(image.bottom, y));
                        // Even indices own the left edge, odd ones the right; the opposite edge is
                        // kept at least MIN_SIZE away, and the same holds vertically below.
                        if (corner % 2 == 0) frame.left = Math.min(cx, frame.right - MIN_SIZE);
                        else frame.right = Math.max(cx, frame.left + MIN_SIZE);
                        if (corner < 2) frame.top = Math.min(cy, frame.bottom - MIN_SIZE);
                        else frame.bottom = Math.max(cy, frame.top + MIN_SIZE);
                    }
                    invalidate();
                    break;
                default:
                    // Up, cancel and any other action, including a second finger, end the gesture.
                    corner = -1;
                    moving = false;
            }
            // Recorded on every event, including down, so the first move measures its step from
            // the touch-down point.
            lastX = x;
            lastY = y;
            return true;
        }

        /**
         * The part of the picture inside the frame; the whole picture before the view is laid out.
         */
        public Bitmap getCroppedBitmap() {
            // The image rectangle stays empty until onSizeChanged has run.
            if (image.isEmpty()) {
                return bitmap;
            }
            // View-to-bitmap factor, the same on both axes since the fit keeps the aspect. In the
            // example above it is 1000 / 800 = 1.25, so the initial frame maps to left 100, top
            // (240 - 200) x 1.25 = 50, size 800 x 400.
            float scale = bitmap.getWidth() / image.width();
            int left = Math.max(0, Math.round((frame.left - image.left) * scale));
            int top = Math.max(0, Math.round((frame.top - image.top) * scale));
            // The min keeps rounding from reaching past the bitmap's right or bottom edge.
            int width = Math.min(bitmap.getWidth() - left, Math.round(frame.width() * scale));
            int height = Math.min(bitmap.getHeight() - top, Math.round(frame.height() * scale));
            return Bitmap.createBitmap(bitmap, left, top, width, height);
        }
    }
}
