/*
 * Holds the integer keyframes that AnimatableValueParser.parseInteger builds by rounding scaled
 * floats.
 */
package unnamed;

import java.util.List;

public class AnimatableIntegerValue extends BaseAnimatableValue<Integer, Integer> {

    public AnimatableIntegerValue(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }
}
