package unnamed;

/** A parsed shape item that builds its drawn content for a layer. */
public interface ContentModel {
    Content createContent(LottieDrawable drawable, BaseLayer layer);
}
