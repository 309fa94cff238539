package unnamed;

import androidx.annotation.Nullable;

import java.util.List;

/** An animation whose value at each progress comes from the keyframe the progress falls in. */
public abstract class KeyframeAnimation<T> extends BaseKeyframeAnimation<T, T> {
    /** When set, its value replaces the interpolated one. */
    @Nullable public ValueHolder<T> valueCallback;

    public KeyframeAnimation(List<Keyframe<T>> keyframes) {
        super(keyframes);
    }

    /** The frame the progress reaches between the first and the last keyframe. */
    private float getFrame() {
        float firstFrame = keyframes.get(0).startFrame;
        float lastFrame = keyframes.get(keyframes.size() - 1).endFrame;
        return firstFrame + progress * (lastFrame - firstFrame);
    }

    public Keyframe<T> getCurrentKeyframe() {
        float frame = getFrame();
        Keyframe<T> current = keyframes.get(0);
        for (int i = 1; i < keyframes.size() && keyframes.get(i).startFrame <= frame; i++) {
            current = keyframes.get(i);
        }
        return current;
    }

    /** How far the progress is through the current keyframe, from 0 to 1. */
    public float getLinearProgress() {
        Keyframe<T> keyframe = getCurrentKeyframe();
        if (keyframe.endFrame <= keyframe.startFrame) {
            return 0f;
        }
        return (getFrame() - keyframe.startFrame) / (keyframe.endFrame - keyframe.startFrame);
    }

    public float getInterpolatedProgress() {
        // Keyframes carry no easing, so the eased progress is the linear one.
        return getLinearProgress();
    }

    public abstract T getValue(Keyframe<T> keyframe, float keyframeProgress);
}
