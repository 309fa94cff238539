package unnamed;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * Starts image requests for a source.
 */
public class z9 {

    public final u9 context;

    public z9(u9 context) {
        this.context = context;
    }

    /**
     * A request for an image without a source yet.
     */
    public y9<Drawable> a() {
        return new y9<>(context, Drawable.class, null);
    }

    /**
     * A url, a content, file or resource uri, or a file path.
     */
    public y9<Drawable> a(String source) {
        return new y9<>(context, Drawable.class, source);
    }

    public y9<Drawable> a(int resourceId) {
        return new y9<>(context, Drawable.class, resourceId);
    }

    public y9<Drawable> a(File file) {
        return new y9<>(context, Drawable.class, file);
    }
}
