package effect;

import geometry.CurvePoint;

/**
 * Tone curves through the given points, for all channels (rgb) and for each one; null leaves it.
 */
public class CurveEffect implements Effect {
    public final int[] rgb, red, green, blue;

    public CurveEffect(CurvePoint[] rgb, CurvePoint[] red, CurvePoint[] green, CurvePoint[] blue) {
        this.rgb = flatten(rgb);
        this.red = flatten(red);
        this.green = flatten(green);
        this.blue = flatten(blue);
    }

    public static int[] flatten(CurvePoint[] points) {
        if (points == null) {
            return null;
        }
        int[] xy = new int[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            xy[2 * i] = points[i].x;
            xy[2 * i + 1] = points[i].y;
        }
        return xy;
    }

    @Override
    public void apply(int[] pixels) {
        NativeFilters.curves(pixels, rgb, red, green, blue);
    }
}
