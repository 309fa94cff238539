package unnamed;

import androidx.annotation.Nullable;

/** A value that runs from startValue at startFrame to endValue at endFrame. */
public class Keyframe<T> {
    /** Marks startValueFloat or endValueFloat as not read yet. */
    private static final float UNSET_FLOAT = -3.9876458E06F;

    @Nullable public T startValue;
    @Nullable public T endValue;
    public float startFrame;
    public float endFrame;
    public float startValueFloat = UNSET_FLOAT;
    public float endValueFloat = UNSET_FLOAT;

    /** A keyframe that holds one value. */
    public Keyframe(@Nullable T value) {
        startValue = value;
        endValue = value;
    }
}
