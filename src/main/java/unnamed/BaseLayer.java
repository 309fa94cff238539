package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A layer of the animation; it moves the animations of its contents to its progress. */
public class BaseLayer {
    private final List<AnimatableValue<?, ?>> animations = new ArrayList<>();

    public void addAnimation(AnimatableValue<?, ?> animation) {
        animations.add(animation);
    }

    public void setProgress(float progress) {
        for (int i = 0; i < animations.size(); i++) {
            animations.get(i).setProgress(progress);
        }
    }
}
