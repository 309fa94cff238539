/*
 * Holds a float property either as one fixed value, 0 when none is given, or as a list of
 * keyframes. It turns that into a FloatKeyframeAnimation that interpolates between them.
 */
package unnamed;

import java.util.List;

public class AnimatableFloatValue extends BaseAnimatableValue<Float, Float> {

    public AnimatableFloatValue() {
        super(0f);
    }

    public AnimatableFloatValue(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation(keyframes);
    }
}
