/*
 * Holds a parsed star or polygon: its name, kind, point count, position, rotation, inner and outer
 * radius and roundedness, and whether it is hidden. PolystarShapeParser passes null for any key
 * the JSON lacked, so each object field may be null.
 */
package unnamed;

import android.graphics.PointF;

/** A star or polygon shape. */
public class PolystarShape {
    public final String name;
    public final ShapeType type;
    public final AnimatableFloatValue points;
    public final AnimatableValue<PointF, PointF> position;
    public final AnimatableFloatValue rotation;
    public final AnimatableFloatValue innerRadius;
    public final AnimatableFloatValue outerRadius;
    public final AnimatableFloatValue innerRoundedness;
    public final AnimatableFloatValue outerRoundedness;
    public final boolean hidden;

    /**
     * The inner values come before the outer ones here, unlike the key order in
     * PolystarShapeParser, so callers must keep to this argument order.
     */
    public PolystarShape(String name, ShapeType type, AnimatableFloatValue points,
            AnimatableValue<PointF, PointF> position, AnimatableFloatValue rotation,
            AnimatableFloatValue innerRadius, AnimatableFloatValue outerRadius,
            AnimatableFloatValue innerRoundedness, AnimatableFloatValue outerRoundedness, boolean hidden) {
        this.name = name;
        this.type = type;
        this.points = points;
        this.position = position;
        this.rotation = rotation;
        this.innerRadius = innerRadius;
        this.outerRadius = outerRadius;
        this.innerRoundedness = innerRoundedness;
        this.outerRoundedness = outerRoundedness;
        this.hidden = hidden;
    }

    /**
     * Each value is the integer the "sy" key holds. The parser maps 1 to STAR and 2 to POLYGON,
     * and leaves the type null for any other number.
     */
    public enum ShapeType {
        STAR(1),
        POLYGON(2);

        public final int value;

        ShapeType(int value) {
            this.value = value;
        }
    }
}
