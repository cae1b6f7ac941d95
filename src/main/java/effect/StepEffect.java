package effect;

/**
 * Brightness: adds the value to each channel.
 */
public class StepEffect implements Effect {
    public final int value;

    public StepEffect(int value) {
        this.value = value;
    }

    @Override
    public void apply(int[] pixels) {
        NativeFilters.brightness(pixels, value);
    }
}
