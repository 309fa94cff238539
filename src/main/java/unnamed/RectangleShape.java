/*
 * Holds a parsed rectangle: its name, animatable position and size, corner roundedness and hidden
 * flag. RectangleShapeParser leaves missing fields null or false.
 */
package unnamed;

import android.graphics.PointF;

/** A rectangle shape. */
public class RectangleShape {
    public final String name;
    public final AnimatableValue<PointF, PointF> position;
    /**
     * Unlike position, size is typed as the concrete PointFKeyframeAnimation.
     */
    public final PointFKeyframeAnimation size;
    public final AnimatableFloatValue roundedness;
    public final boolean hidden;

    public RectangleShape(String name, AnimatableValue<PointF, PointF> position, PointFKeyframeAnimation size,
            AnimatableFloatValue roundedness, boolean hidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.roundedness = roundedness;
        this.hidden = hidden;
    }
}
