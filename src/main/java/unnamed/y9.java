package unnamed;

import android.widget.ImageView;

import java.util.concurrent.Executor;

/**
 * Builds an image request for one source and starts it into a target.
 */
public class y9<T> extends xh {

    /**
     * Context the load runs in.
     */
    public final u9 D;
    /**
     * Class the target receives.
     */
    public final Class<T> C;
    public final Object model;

    public y9(u9 context, Class<T> resourceClass, Object model) {
        D = context;
        C = resourceClass;
        this.model = model;
    }

    /**
     * Placeholder shown while loading.
     */
    public y9<T> b(int placeholderId) {
        this.placeholderId = placeholderId;
        return this;
    }

    /**
     * Image shown when the load fails.
     */
    public y9<T> a(int errorId) {
        this.errorId = errorId;
        return this;
    }

    public y9<T> a(na format) {
        this.format = format;
        return this;
    }

    public y9<T> b(float sizeMultiplier) {
        this.sizeMultiplier = sizeMultiplier;
        return this;
    }

    public y9<T> a(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    /**
     * Loads the source with the given options off the main thread and hands the result to the
     * target through the callback executor; the listener hears of a shown image.
     */
    @SuppressWarnings("unchecked")
    public void a(final mi<T> target, final ImageRequest.Listener listener, final xh options, final Executor callbackExecutor) {
        target.onLoadStarted(D.drawable(options.placeholderId));
        D.executor.execute(() -> {
            final Object resource = D.load(model, options);
            callbackExecutor.execute(() -> {
                if (resource == null) {
                    target.onLoadFailed(D.drawable(options.errorId));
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
    public static final class b {
        public static final int[] $SwitchMap$android$widget$ImageView$ScaleType = new int[ImageView.ScaleType.values().length];

        static {
            $SwitchMap$android$widget$ImageView$ScaleType[ImageView.ScaleType.CENTER_CROP.ordinal()] = 1;
            $SwitchMap$android$widget$ImageView$ScaleType[ImageView.ScaleType.CENTER_INSIDE.ordinal()] = 2;
            $SwitchMap$android$widget$ImageView$ScaleType[ImageView.ScaleType.FIT_CENTER.ordinal()] = 3;
            $SwitchMap$android$widget$ImageView$ScaleType[ImageView.ScaleType.FIT_START.ordinal()] = 4;
            $SwitchMap$android$widget$ImageView$ScaleType[ImageView.ScaleType.FIT_END.ordinal()] = 5;
            $SwitchMap$android$widget$ImageView$ScaleType[ImageView.ScaleType.FIT_XY.ordinal()] = 6;
        }
    }
}
