package renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws a colour wheel as rings of dots: hue round the circle, saturation outwards, all at the
 * given lightness.
 */
public class WheelRenderer {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void draw(Canvas canvas, float cx, float cy, float radius, int density, float lightness) {
        float dot = radius / density / 2f;
        for (int ring = 0; ring <= density; ring++) {
            float r = radius * ring / density;
            int dots = Math.max(1, (int) (2 * Math.PI * r / (2 * dot)));
            for (int i = 0; i < dots; i++) {
                double angle = 2 * Math.PI * i / dots;
                paint.setColor(Color.HSVToColor(new float[]{(float) Math.toDegrees(angle), (float) ring / density, lightness}));
                canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy - (float) (r * Math.sin(angle)), dot, paint);
            }
        }
    }
}
