/*
 * Computes the float value of a keyframed animation at the current progress. A registered value
 * callback can supply the value; otherwise the code interpolates linearly between the keyframe's
 * start and end values. getValue and getFloatValue both go through getKeyframeValue. That method
 * caches the unboxed start and end on the keyframe itself, so later calls skip the unboxing.
 */
package unnamed;

import java.util.List;

public class FloatKeyframeAnimation extends KeyframeAnimation<Float> {

    public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    public float getFloatValue() {
        return getKeyframeValue(getCurrentKeyframe(), getInterpolatedProgress());
    }

    public float getKeyframeValue(Keyframe<Float> keyframe, float keyframeProgress) {
        // This check runs before the value callback is consulted, so a keyframe missing either end
        // throws even when a callback is set.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        Float value = null;
        if (valueCallback != null) {
            value = (Float) valueCallback.getValueInternal(
                    keyframe.startFrame,
                    keyframe.endFrame,
                    keyframe.startValue,
                    keyframe.endValue,
                    keyframeProgress,
                    getLinearProgress(),
                    progress);
        }
        // A non-null callback result overrides interpolation. A null result, or having no
        // callback, falls through to lerp.
        if (value != null) {
            return value;
        } else {
            // -3.9876458E06F marks a cached float that has not been set yet
            if (keyframe.startValueFloat == -3.9876458E06F) {
                keyframe.startValueFloat = keyframe.startValue;
            }
            float startValue = keyframe.startValueFloat;
            if (keyframe.endValueFloat == -3.9876458E06F) {
                keyframe.endValueFloat = keyframe.endValue;
            }
            float endValue = keyframe.endValueFloat;
            // Linear interpolation: for start 10, end 20 and keyframeProgress 0.25, the result is
            // 12.5.
            return MiscUtils.lerp(startValue, endValue, keyframeProgress);
        }
    }

    @Override
    public Float getValue(Keyframe<Float> keyframe, float keyframeProgress) {
        return getKeyframeValue(keyframe, keyframeProgress);
    }
}
