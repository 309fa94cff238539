package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Target of a preload without a view: tells the listener of the placeholder (the error image on
 * failure) and of the finished load.
 */
public class ListenerTarget implements ImageTarget<Drawable> {

    public final DefaultImageEngine engine;
    public final ImageRequest.Listener listener;

    public ListenerTarget(DefaultImageEngine engine, ImageRequest.Listener listener) {
        this.engine = engine;
        this.listener = listener;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        if (listener != null) {
            listener.onPlaceholder(placeholder);
        }
    }

    @Override
    public void onResourceReady(Drawable resource) {
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void onLoadFailed(Drawable error) {
        onLoadStarted(error);
    }
}
