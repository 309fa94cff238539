package unnamed;

/**
 * Options of an image request: placeholder and error images, bitmap format, size and the scale
 * transformation.
 */
public class BaseRequestOptions implements Cloneable {

    /**
     * Flag in {@link #flags}: a transformation has been chosen.
     */
    public static final int TRANSFORMATION = 2048;
    public static final int CENTER_CROP = 1;
    public static final int CENTER_INSIDE = 2;
    public static final int FIT_CENTER = 3;

    /**
     * Flags of the options set.
     */
    public int flags;
    /**
     * Whether a transformation may be picked from the view's scale type.
     */
    public boolean transformationAllowed = true;
    public int placeholderId;
    public int errorId;
    public DecodeFormat format;
    public float sizeMultiplier = 1F;
    public int overrideWidth;
    public int overrideHeight;
    public int transformation;
    public boolean skipMemory;

    public static boolean isSet(int flags, int flag) {
        return (flags & flag) != 0;
    }

    @Override
    public BaseRequestOptions clone() {
        try {
            return (BaseRequestOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Center crop.
     */
    public BaseRequestOptions centerCrop() {
        return transform(CENTER_CROP);
    }

    /**
     * Center inside.
     */
    public BaseRequestOptions centerInside() {
        return transform(CENTER_INSIDE);
    }

    /**
     * Fit center.
     */
    public BaseRequestOptions fitCenter() {
        return transform(FIT_CENTER);
    }

    public final BaseRequestOptions transform(int transformation) {
        this.transformation = transformation;
        flags |= TRANSFORMATION;
        return this;
    }
}
