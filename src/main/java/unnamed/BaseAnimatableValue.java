/*
 * Either a single value, wrapped as a list of one keyframe, or a given keyframe list is passed on
 * to the animation.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class BaseAnimatableValue<V, O> extends BaseKeyframeAnimation<V, O> {

    public BaseAnimatableValue(V value) {
        this(Collections.singletonList(new Keyframe<>(value)));
    }

    public BaseAnimatableValue(List<Keyframe<V>> keyframes) {
        super(keyframes);
    }
}
