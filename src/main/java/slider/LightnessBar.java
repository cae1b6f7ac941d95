/*
 * Horizontal slider that maps a touch's x position to a value from 0 to 1 and hands it to its
 * wheel through onValueChanged, which subclasses override. The gradient runs from startColor() to
 * the opaque form of the colour the wheel pushes in.
 */
package slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import picker.ColorWheelView;

/**
 * A bar from dark to the wheel's colour; a touch sets the wheel's lightness.
 */
public class LightnessBar extends View {
    public ColorWheelView wheel;
    public int color = Color.WHITE;
    /**
     * Fraction from 0 to 1; it also places the handle along the width.
     */
    public float value = 1f;
    public Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LightnessBar(Context context) {
        super(context);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth(4f);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int startColor() {
        return Color.BLACK;
    }

    public void onValueChanged(float value) {
        wheel.setLightness(value);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // OR-ing 0xFF000000 makes the end colour opaque even when the wheel colour is translucent;
        // the shader is rebuilt on each draw so it follows the current width.
        barPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, startColor(), color | 0xFF000000, Shader.TileMode.CLAMP));
        canvas.drawRect(0, getHeight() / 4f, getWidth(), getHeight() * 3 / 4f, barPaint);
        canvas.drawCircle(value * getWidth(), getHeight() / 2f, getHeight() / 3f, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // x is turned into a clamped fraction, e.g. x = 150 on a 300 px bar gives 0.5; the width
        // is floored at 1 to avoid dividing by zero before layout.
        value = Math.max(0f, Math.min(1f, event.getX() / Math.max(1, getWidth())));
        // Until a wheel is attached the handle moves but nothing else changes.
        if (wheel != null) {
            onValueChanged(value);
        }
        invalidate();
        return true;
    }
}
