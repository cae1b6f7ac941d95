package effect;

/**
 * Saturation: -100 gives grey, 0 leaves the colour, positive values saturate.
 */
public class OffsetEffect implements Effect {
    public final float level;

    public OffsetEffect(float level) {
        this.level = level;
    }

    @Override
    public void apply(int[] pixels) {
        NativeFilters.saturation(pixels, level);
    }
}
