package unnamed;

import android.widget.ImageView;

import java.util.concurrent.Executor;

/**
 * Builds an image request for one source and starts it into a target.
 */
public class RequestBuilder<T> extends BaseRequestOptions {

    /**
     * Context the load runs in.
     */
    public final ImageLoadContext loaderContext;
    /**
     * Class the target receives.
     */
    public final Class<T> resourceClass;
    public final Object model;

    public RequestBuilder(ImageLoadContext context, Class<T> resourceClass, Object model) {
        loaderContext = context;
        this.resourceClass = resourceClass;
        this.model = model;
    }

    /**
     * Placeholder shown while loading.
     */
    public RequestBuilder<T> placeholder(int placeholderId) {
        this.placeholderId = placeholderId;
        return this;
    }

    /**
     * Image shown when the load fails.
     */
    public RequestBuilder<T> error(int errorId) {
        this.errorId = errorId;
        return this;
    }

    public RequestBuilder<T> format(DecodeFormat format) {
        this.format = format;
        return this;
    }

    public RequestBuilder<T> sizeMultiplier(float sizeMultiplier) {
        this.sizeMultiplier = sizeMultiplier;
        return this;
    }

    public RequestBuilder<T> override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    /**
     * Loads the source with the given options off the main thread and hands the result to the
     * target through the callback executor; the listener hears of a shown image.
     */
    @SuppressWarnings("unchecked")
    public void into(final ImageTarget<T> target, final ImageRequest.Listener listener, final BaseRequestOptions options, final Executor callbackExecutor) {
        target.onLoadStarted(loaderContext.drawable(options.placeholderId));
        loaderContext.executor.execute(() -> {
            final Object resource = loaderContext.load(model, options);
            callbackExecutor.execute(() -> {
                if (resource == null) {
                    target.onLoadFailed(loaderContext.drawable(options.errorId));
                } else {
                    target.onResourceReady((T) resource);
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            });
        });
    }

    /**
     * Position of each scale type in the switch that picks a transformation for it.
     */
    public static final class ScaleTypeCases {
        public static final int[] POSITION = new int[ImageView.ScaleType.values().length];

        static {
            POSITION[ImageView.ScaleType.CENTER_CROP.ordinal()] = 1;
            POSITION[ImageView.ScaleType.CENTER_INSIDE.ordinal()] = 2;
            POSITION[ImageView.ScaleType.FIT_CENTER.ordinal()] = 3;
            POSITION[ImageView.ScaleType.FIT_START.ordinal()] = 4;
            POSITION[ImageView.ScaleType.FIT_END.ordinal()] = 5;
            POSITION[ImageView.ScaleType.FIT_XY.ordinal()] = 6;
        }
    }
}
