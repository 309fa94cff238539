package unnamed;

/** Two scaled numbers, such as a horizontal and a vertical scale. */
public class FloatPair {
    public final float x;
    public final float y;

    public FloatPair(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
