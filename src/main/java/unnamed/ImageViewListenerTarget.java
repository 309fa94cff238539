package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Target of a preload into a view: the placeholder view shows the placeholder (the error image on
 * failure), the view shows the image, and the listener hears of both.
 */
public class ImageViewListenerTarget extends ListenerTarget {

    public final ImageView view;
    public final ImageView placeholderView;

    public ImageViewListenerTarget(DefaultImageEngine engine, ImageView view, ImageView placeholderView, ImageRequest.Listener listener) {
        super(engine, listener);
        this.view = view;
        this.placeholderView = placeholderView;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        placeholderView.setImageDrawable(placeholder);
        super.onLoadStarted(placeholder);
    }

    @Override
    public void onResourceReady(Drawable resource) {
        view.setImageDrawable(resource);
        super.onResourceReady(resource);
    }
}
