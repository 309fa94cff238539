package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Receives the stages of one image load: started (with the placeholder), the image, or the failure
 * (with the error image). Both drawables are null when none is set.
 */
public interface ImageTarget<T> {

    void onLoadStarted(Drawable placeholder);

    void onResourceReady(T resource);

    void onLoadFailed(Drawable error);
}
