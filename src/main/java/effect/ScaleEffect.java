package effect;

/**
 * Contrast: scales each channel's distance from mid-grey by the value (1 leaves it).
 */
public class ScaleEffect implements Effect {
    public final float value;

    public ScaleEffect(float value) {
        this.value = value;
    }

    @Override
    public void apply(int[] pixels) {
        NativeFilters.contrast(pixels, value);
    }
}
