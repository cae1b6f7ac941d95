package effect;

/**
 * One step of a filter, applied in place to ARGB pixels.
 */
public interface Effect {
    void apply(int[] pixels);
}
