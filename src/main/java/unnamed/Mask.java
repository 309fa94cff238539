package unnamed;

import android.graphics.Path;

/** A mask: the path it cuts and its opacity. */
public class Mask {
    public final BaseAnimatableValue<PathShape, Path> path;
    public final AnimatableIntegerValue opacity;

    public Mask(BaseAnimatableValue<PathShape, Path> path, AnimatableIntegerValue opacity) {
        this.path = path;
        this.opacity = opacity;
    }
}
