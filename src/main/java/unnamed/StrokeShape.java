package unnamed;

import java.util.List;

/** A stroke: colour, width, opacity, line cap and join, miter limit and dash pattern. */
public class StrokeShape {
    public final String name;
    public final AnimatableFloatValue dashOffset;
    public final List<AnimatableFloatValue> dashPattern;
    public final AnimatableColorValue color;
    public final AnimatableIntegerValue opacity;
    public final AnimatableFloatValue width;
    public final LineCapType capType;
    public final LineJoinType joinType;
    public final float miterLimit;
    public final boolean hidden;

    public StrokeShape(String name, AnimatableFloatValue dashOffset, List<AnimatableFloatValue> dashPattern,
            AnimatableColorValue color, AnimatableIntegerValue opacity, AnimatableFloatValue width,
            LineCapType capType, LineJoinType joinType, float miterLimit, boolean hidden) {
        this.name = name;
        this.dashOffset = dashOffset;
        this.dashPattern = dashPattern;
        this.color = color;
        this.opacity = opacity;
        this.width = width;
        this.capType = capType;
        this.joinType = joinType;
        this.miterLimit = miterLimit;
        this.hidden = hidden;
    }

    /** Line cap, numbered from 1 in the JSON. */
    public enum LineCapType {
        BUTT, ROUND, SQUARE
    }

    /** Line join, numbered from 1 in the JSON. */
    public enum LineJoinType {
        MITER, ROUND, BEVEL
    }
}
