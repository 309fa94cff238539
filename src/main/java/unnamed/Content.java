package unnamed;

import java.util.List;

/** A drawn part of a layer, built from a ContentModel. */
public interface Content {
    String getName();

    void setContents(List<Content> contentsBefore, List<Content> contentsAfter);
}
