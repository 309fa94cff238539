package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Target that shows a load in an ImageView: the placeholder while loading, then the image or the
 * error image.
 */
public abstract class ImageViewTarget<T> implements ImageTarget<T> {

    public final ImageView view;

    public ImageViewTarget(ImageView view) {
        this.view = view;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable error) {
        view.setImageDrawable(error);
    }
}
