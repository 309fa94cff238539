/*
 * Builds one child content per shape, in the group's order, all sharing the same drawable and
 * layer. setContents ignores its arguments, so the group takes nothing from the contents around
 * it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The contents of a shape group, one for each of its shapes. */
public class ContentGroup implements Content {
    public final String name;
    public final List<Content> contents = new ArrayList<>();

    public ContentGroup(LottieDrawable drawable, BaseLayer layer, ShapeGroup shapeGroup) {
        name = shapeGroup.name;
        for (ContentModel shape : shapeGroup.shapes) {
            contents.add(shape.createContent(drawable, layer));
        }
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }

    @Override
    public String getName() {
        return name;
    }
}
