/*
 * Holds one colour as HSV plus a separate alpha, lets a touch on the dot wheel set hue and
 * saturation, and lets attached slider bars set lightness and alpha. Every edit goes through
 * changed(), which builds the ARGB colour, tells each listener, recolours the bars, rewrites the
 * hex field, paints the chosen preview slot and redraws the marker. The bars call back into this
 * view through their wheel field, so they must be attached with setLightnessSlider and
 * setAlphaSlider before their touches have any effect. setInitialColors only loads a colour and
 * does not notify anyone.
 */
package picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import colors.ColorHelper;
import renderer.WheelRenderer;
import slider.AlphaBar;
import slider.LightnessBar;

/**
 * A colour wheel: a touch picks hue (the angle) and saturation (the distance from the centre);
 * the lightness and alpha sliders set the rest. Each change reaches the listeners, the sliders,
 * the hex field and the preview.
 */
public class ColorWheelView extends View {
    public enum WheelType {CIRCLE}

    public WheelRenderer renderer;
    /**
     * Number of dot rings handed to the renderer; 10 by default.
     */
    public int density = 10;
    /**
     * Hue in degrees 0 to 360, then saturation and value as 0 to 1; starts as white. The array is
     * changed in place by touches and by setLightness.
     */
    public float[] hsv = {0f, 0f, 1f};
    public float alphaValue = 1f;
    public ArrayList<OnColorChangeListener> listeners = new ArrayList<>();
    public LightnessBar lightnessBar;
    public AlphaBar alphaBar;
    public EditText colorEdit;
    public LinearLayout colorPreview;
    /**
     * Child index inside colorPreview whose image_preview shows the current colour; a null index
     * from setColorPreview becomes 0.
     */
    public int previewIndex;
    public Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorWheelView(Context context) {
        super(context);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(4f);
    }

    public void setRenderer(WheelRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void addOnColorChangeListener(OnColorChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * A selected index past the end or a null entry keeps the current colour. Alpha comes from the
     * colour's alpha byte, e.g. 0x80 gives 128 / 255, about 0.50. Listeners, bars and hex field
     * are not updated here.
     */
    public void setInitialColors(Integer[] colors, int selected) {
        if (selected < colors.length && colors[selected] != null) {
            int color = colors[selected];
            Color.colorToHSV(color, hsv);
            alphaValue = Color.alpha(color) / 255f;
        }
        invalidate();
    }

    public void setLightnessSlider(LightnessBar bar) {
        lightnessBar = bar;
        // The back-reference lets the bar's touches reach setLightness, and seeding value with the
        // current lightness puts the handle in the right place from the start.
        bar.wheel = this;
        bar.value = hsv[2];
    }

    public void setAlphaSlider(AlphaBar bar) {
        alphaBar = bar;
        bar.wheel = this;
        bar.value = alphaValue;
    }

    public void setColorEdit(EditText edit) {
        colorEdit = edit;
    }

    public void setColorPreview(LinearLayout preview, Integer selected) {
        colorPreview = preview;
        previewIndex = selected == null ? 0 : selected;
    }

    public int getSelectedColor() {
        // Alpha is rounded back to a byte: 0.5 gives 127.5, which rounds to 128.
        return Color.HSVToColor(Math.round(alphaValue * 255), hsv);
    }

    public void setLightness(float lightness) {
        hsv[2] = lightness;
        changed();
    }

    public void setAlphaValue(float alpha) {
        alphaValue = alpha;
        changed();
    }

    public float radius() {
        // Half the shorter side less an 8 px margin, e.g. a 400 x 300 view gives 150 - 8 = 142.
        return Math.min(getWidth(), getHeight()) / 2f - 8f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        if (renderer != null && r > 0) {
            renderer.draw(canvas, cx, cy, r, density, hsv[2]);
        }
        // Saturation is the marker's distance as a fraction of the radius and y is subtracted
        // because screen y grows downward, the same convention the touch handler uses; hue 90 with
        // saturation 1 puts the marker straight above the centre at the rim.
        double angle = Math.toRadians(hsv[0]);
        canvas.drawCircle(cx + (float) (hsv[1] * r * Math.cos(angle)), cy - (float) (hsv[1] * r * Math.sin(angle)), 12f, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // dy is taken centre minus touch so that up is positive, matching the marker drawing.
        float dx = event.getX() - getWidth() / 2f, dy = getHeight() / 2f - event.getY();
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        // atan2 gives -180 to 180 degrees; negatives are shifted into 0 to 360, e.g. -90 becomes
        // 270.
        hsv[0] = hue < 0 ? hue + 360f : hue;
        // Touches outside the wheel clamp to full saturation, and the radius is floored at 1 so a
        // tiny or not yet laid out view does not divide by zero or a negative.
        hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / Math.max(1f, radius()));
        changed();
        // Down, move and up all set the colour, and returning true keeps the rest of the gesture
        // coming here.
        return true;
    }

    public void changed() {
        int color = getSelectedColor();
        for (OnColorChangeListener listener : listeners) {
            listener.onColorChanged(color);
        }
        if (lightnessBar != null) {
            // The lightness bar gets the colour at full value, so its gradient ends at the
            // brightest form of the current hue and saturation.
            lightnessBar.setColor(Color.HSVToColor(new float[]{hsv[0], hsv[1], 1f}));
        }
        if (alphaBar != null) {
            alphaBar.setColor(color);
        }
        if (colorEdit != null) {
            // The second argument tells the hex formatter whether an alpha bar is attached.
            colorEdit.setText(ColorHelper.toHexString(color, alphaBar != null));
        }
        // The index check skips the preview when the slot does not exist.
        if (colorPreview != null && previewIndex < colorPreview.getChildCount()) {
            View selector = colorPreview.getChildAt(previewIndex);
            ((ImageView) selector.findViewById(rendanix.traditionalcouplephotosuit.R.id.image_preview)).setImageDrawable(new ColorDrawable(color));
        }
        invalidate();
    }
}
