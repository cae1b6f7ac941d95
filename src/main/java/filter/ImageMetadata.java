package filter;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import effect.Effect;

/**
 * A named filter: its effects run in list order. With no effects, apply returns the bitmap as it
 * is.
 */
public class ImageMetadata {
    public String name;
    public List<Effect> effects = new ArrayList<>();

    public ImageMetadata() {
    }

    public ImageMetadata(String name) {
        this.name = name;
    }

    /**
     * Works on the bitmap itself when it is mutable, else on a mutable copy; returns the result.
     */
    public Bitmap apply(Bitmap bitmap) {
        if (effects.isEmpty()) {
            return bitmap;
        }
        Bitmap out = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = out.getWidth();
        int height = out.getHeight();
        int[] pixels = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        for (Effect effect : effects) {
            effect.apply(pixels);
        }
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }
}
