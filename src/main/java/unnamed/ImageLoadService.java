/*
 * Keeps one process-wide instance bound to the application context; get replaces it, with a new
 * cache and thread pool, when a different application context arrives, and with resolves a
 * RequestManager for the caller's own context.
 */
package unnamed;

import android.content.Context;

/**
 * Entry to image loading: one instance per application.
 */
public class ImageLoadService {

    public static ImageLoadService instance;

    public final ImageLoadContext context;
    public final RequestManagerRetriever retriever;

    public ImageLoadService(Context context) {
        this.context = new ImageLoadContext(context);
        retriever = new RequestManagerRetriever(this.context);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ImageLoadService get(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context.applicationContext != application) {
            instance = new ImageLoadService(application);
        }
        return instance;
    }

    public static RequestManager with(Context context) {
        return get(context).retriever.get(context);
    }
}
