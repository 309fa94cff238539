package unnamed;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * Starts image requests for a source.
 */
public class RequestManager {

    public final ImageLoadContext context;

    public RequestManager(ImageLoadContext context) {
        this.context = context;
    }

    /**
     * A request for an image without a source yet.
     */
    public RequestBuilder<Drawable> asDrawable() {
        return new RequestBuilder<>(context, Drawable.class, null);
    }

    /**
     * A url, a content, file or resource uri, or a file path.
     */
    public RequestBuilder<Drawable> load(String source) {
        return new RequestBuilder<>(context, Drawable.class, source);
    }

    public RequestBuilder<Drawable> load(int resourceId) {
        return new RequestBuilder<>(context, Drawable.class, resourceId);
    }

    public RequestBuilder<Drawable> load(File file) {
        return new RequestBuilder<>(context, Drawable.class, file);
    }
}
