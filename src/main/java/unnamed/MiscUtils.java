package unnamed;

public class MiscUtils {
    /** The value at progress between a (0) and b (1). */
    public static float lerp(float a, float b, float progress) {
        return a + progress * (b - a);
    }
}
