package effect;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import filter.ImageMetadata;
import geometry.CurvePoint;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterTest {
    @BeforeClass
    public static void loadLibrary() {
        System.loadLibrary("NativeImageProcessor");
    }

    public static int filtered(int color, Effect... effects) {
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ImageMetadata filter = new ImageMetadata("test");
        for (Effect effect : effects) {
            filter.effects.add(effect);
        }
        return filter.apply(bitmap).getPixel(1, 1);
    }

    @Test
    public void brightnessContrastAndSaturationWorkOnEachChannelAndKeepAlpha() {
        assertEquals(Color.argb(128, 110, 60, 255), filtered(Color.argb(128, 100, 50, 250), new StepEffect(10)));
        // (200 - 128) * 1.5 + 128 = 236, (100 - 128) * 1.5 + 128 = 86, clamped at 0
        assertEquals(Color.rgb(236, 86, 0), filtered(Color.rgb(200, 100, 10), new ScaleEffect(1.5f)));
        // -100 is grey: 0.299 * 200 + 0.587 * 100 + 0.114 * 0 = 118.5
        assertEquals(Color.rgb(119, 119, 119), filtered(Color.rgb(200, 100, 0), new OffsetEffect(-100f)));
        assertEquals(Color.rgb(200, 100, 0), filtered(Color.rgb(200, 100, 0), new OffsetEffect(0f)));
    }

    @Test
    public void curvesPassThroughTheirPointsAndNullLeavesAChannel() {
        CurvePoint[] lift = {new CurvePoint(0, 0), new CurvePoint(128, 200), new CurvePoint(255, 255)};
        assertEquals(Color.rgb(200, 128, 128), filtered(Color.rgb(128, 128, 128), new CurveEffect(null, lift, null, null)));
        assertEquals(Color.rgb(200, 200, 0), filtered(Color.rgb(128, 128, 0), new CurveEffect(lift, null, null, null)));
        // the channel curve runs first, then the rgb curve: 128 -> 200 -> curve(200) > 200
        int both = filtered(Color.rgb(128, 0, 0), new CurveEffect(lift, lift, null, null));
        assertEquals(true, Color.red(both) > 200 && Color.green(both) == 0);
    }
}
