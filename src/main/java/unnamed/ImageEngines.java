package unnamed;

/**
 * The image engine ImageRequest uses; the app sets it at start.
 */
public final class ImageEngines {

    public static DefaultImageEngine engine;
}
