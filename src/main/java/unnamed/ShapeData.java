package unnamed;

import android.graphics.Path;

/** A mask: the path it cuts and its opacity. */
public class ShapeData {
    public final BaseAnimatableValue<PathShape, Path> path;
    /** Opacity. */
    public final AnimatableIntegerValue points;

    public ShapeData(BaseAnimatableValue<PathShape, Path> path, AnimatableIntegerValue points) {
        this.path = path;
        this.points = points;
    }
}
