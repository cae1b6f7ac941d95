package geometry;

/**
 * A point of a tone curve: input level x maps to output level y, both 0..255.
 */
public class CurvePoint {
    public final int x;
    public final int y;

    public CurvePoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
