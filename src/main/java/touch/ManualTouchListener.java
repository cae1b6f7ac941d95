package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and zooms it with two.
 */
public class ManualTouchListener implements View.OnTouchListener {
    public static final int NONE = 0, DRAG = 1, ZOOM = 2;
    public int mode = NONE;
    public float lastX, lastY;
    public float startDistance, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = spacing(view, event);
                // Fingers closer than 10 px give no usable ratio.
                if (startDistance > 10f) {
                    startScale = view.getScaleX();
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    float distance = spacing(view, event);
                    if (distance > 10f) {
                        float scale = startScale * distance / startDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                mode = NONE;
                break;
        }
        return true;
    }

    /**
     * The fingers' distance on the screen. The event comes in the view's own coordinates, which
     * shrink as the view grows, so they are scaled back.
     */
    public static float spacing(View view, MotionEvent event) {
        float dx = (event.getX(0) - event.getX(1)) * view.getScaleX();
        float dy = (event.getY(0) - event.getY(1)) * view.getScaleY();
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
