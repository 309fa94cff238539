package unnamed;

import java.util.List;

/** An animated value over a list of keyframes. */
public class BaseKeyframeAnimation<K, A> extends AnimatableValue<K, A> {
    public final List<Keyframe<K>> keyframes;

    public BaseKeyframeAnimation(List<Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    /** A new animation over the same keyframes, with its own progress and listeners. */
    public AnimatableValue<K, A> createAnimation() {
        return new BaseKeyframeAnimation<>(keyframes);
    }
}
