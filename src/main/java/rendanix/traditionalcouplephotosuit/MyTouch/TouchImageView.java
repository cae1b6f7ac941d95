package rendanix.traditionalcouplephotosuit.MyTouch;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image the user zooms with two fingers, from 1x to 4x about the fingers' focus.
 */
public class TouchImageView extends AppCompatImageView {
    public static final float MIN_ZOOM = 1f, MAX_ZOOM = 4f;
    public float currentZoom = MIN_ZOOM;
    public ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                currentZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, currentZoom * detector.getScaleFactor()));
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(currentZoom);
                setScaleY(currentZoom);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector measures the fingers on the screen, not in this view's own coordinates,
        // which shrink as the view grows.
        MotionEvent screenEvent = MotionEvent.obtain(event);
        screenEvent.transform(getMatrix());
        scaleDetector.onTouchEvent(screenEvent);
        screenEvent.recycle();
        // While zoomed in, the pager must not take the fingers away to turn the page.
        getParent().requestDisallowInterceptTouchEvent(currentZoom > MIN_ZOOM || event.getPointerCount() > 1);
        return true;
    }
}
