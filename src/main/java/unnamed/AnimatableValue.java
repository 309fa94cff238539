package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A value of type A that changes with the animation's progress from keyframes of type K. Listeners
 * hear each change.
 */
public class AnimatableValue<K, A> {
    public final List<AnimationListener> listeners = new ArrayList<>();
    /** From 0 (start) to 1 (end) of the animation. */
    public float progress;

    public void setProgress(float progress) {
        this.progress = progress;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    public interface AnimationListener {
        void onValueChanged();
    }
}
