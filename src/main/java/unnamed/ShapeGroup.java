/*
 * Model for a named group of shape models. When rendered, it becomes a ContentGroup built from the
 * drawable, the layer and this model.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * A named group of shapes.
 */
public class ShapeGroup implements ContentModel {
    public final String name;
    public final List<ContentModel> shapes;
    public final boolean hidden;

    public ShapeGroup(String name, List<ContentModel> shapes, boolean hidden) {
        this.name = name;
        this.shapes = shapes;
        this.hidden = hidden;
    }

    @Override
    public Content createContent(LottieDrawable drawable, BaseLayer layer) {
        return new ContentGroup(drawable, layer, this);
    }

    @Override
    public String toString() {
        // Arrays.toString calls each element's toString, so nested groups print recursively. The
        // hidden flag is left out of the output.
        return "ShapeGroup{" +
                "name='" + name + '\'' +
                " Shapes: " + Arrays.toString(shapes.toArray()) +
                '}';
    }
}
