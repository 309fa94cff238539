package unnamed;

/**
 * Options of an image request: placeholder and error images, bitmap format, size and the scale
 * transformation.
 */
public class xh implements Cloneable {

    /**
     * Flag in {@link #a}: a transformation has been chosen.
     */
    public static final int TRANSFORMATION = 2048;
    public static final int CENTER_CROP = 1;
    public static final int CENTER_INSIDE = 2;
    public static final int FIT_CENTER = 3;

    /**
     * Flags of the options set.
     */
    public int a;
    /**
     * Whether a transformation may be picked from the view's scale type.
     */
    public boolean n = true;
    public int placeholderId;
    public int errorId;
    public na format;
    public float sizeMultiplier = 1F;
    public int overrideWidth;
    public int overrideHeight;
    public int transformation;
    public boolean skipMemory;

    public static boolean b(int flags, int flag) {
        return (flags & flag) != 0;
    }

    @Override
    public xh clone() {
        try {
            return (xh) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Center crop.
     */
    public xh g() {
        return transform(CENTER_CROP);
    }

    /**
     * Center inside.
     */
    public xh h() {
        return transform(CENTER_INSIDE);
    }

    /**
     * Fit center.
     */
    public xh j() {
        return transform(FIT_CENTER);
    }

    public final xh transform(int transformation) {
        this.transformation = transformation;
        a |= TRANSFORMATION;
        return this;
    }
}
