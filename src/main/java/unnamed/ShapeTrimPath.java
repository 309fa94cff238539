/*
 * Holds a shape's trim settings parsed from an animation: the animatable start, end and offset
 * values, how the trim is applied across paths, and a hidden flag. When drawing, createContent
 * turns this model into a TrimPathContent for the given layer.
 */
package unnamed;

/** Trims the paths of a shape group to the part between start and end, moved by offset. */
public class ShapeTrimPath implements ContentModel {
    public final String name;
    /**
     * SIMULTANEOUSLY or INDIVIDUALLY, as the enum at the end of this class defines.
     */
    public final TrimPathType type;
    public final AnimatableFloatValue start;
    public final AnimatableFloatValue end;
    public final AnimatableFloatValue offset;
    public final boolean hidden;

    public ShapeTrimPath(String name, TrimPathType type, AnimatableFloatValue start, AnimatableFloatValue end,
            AnimatableFloatValue offset, boolean hidden) {
        this.name = name;
        this.type = type;
        this.start = start;
        this.end = end;
        this.offset = offset;
        this.hidden = hidden;
    }

    public TrimPathType getType() {
        return type;
    }

    @Override
    public Content createContent(LottieDrawable drawable, BaseLayer layer) {
        // The content gets both the layer and this model, so it reads start, end and offset from
        // here.
        return new TrimPathContent(layer, this);
    }

    public enum TrimPathType {
        SIMULTANEOUSLY, INDIVIDUALLY
    }
}
