/*
 * Holds the colour keyframes that AnimatableValueParser.parseColor builds, in the shared keyframe
 * base.
 */
package unnamed;

import java.util.List;

/** Animated argb colours. */
public class AnimatableColorValue extends BaseAnimatableValue<Integer, Integer> {

    public AnimatableColorValue(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }
}
