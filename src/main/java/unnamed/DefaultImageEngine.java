package unnamed;

/**
 * Hooks ImageRequest.load() calls on a request's builder (null when the request has no source):
 * before and after the format step and before the load. They apply the options load() leaves to
 * the engine.
 */
public class DefaultImageEngine {

    /**
     * Without an error image, the fallback image is shown when the load fails.
     */
    public void beforeFormat(ImageRequest request, RequestBuilder<?> builder) {
        if (builder != null && request.errorId <= 0 && request.fallbackId > 0) {
            builder.error(request.fallbackId);
        }
    }

    /**
     * Without a placeholder, the thumbnail image is shown while loading.
     */
    public void afterFormat(ImageRequest request, RequestBuilder<?> builder) {
        if (builder != null && request.placeholderId <= 0 && request.thumbnailId > 0) {
            builder.placeholder(request.thumbnailId);
        }
    }

    /**
     * skipMemory loads past the memory cache.
     */
    public void beforeLoad(ImageRequest request, RequestBuilder<?> builder) {
        if (builder != null) {
            builder.skipMemory = request.skipMemory;
        }
    }
}
