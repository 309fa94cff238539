/*
 * Gives out one RequestManager, built once from the ImageLoadContext when the retriever is made;
 * both get overloads return that same instance, whatever context or fragment they are given.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Hands out the request manager for a context or a fragment.
 */
public class RequestManagerRetriever {

    public final RequestManager manager;

    public RequestManagerRetriever(ImageLoadContext context) {
        manager = new RequestManager(context);
    }

    public RequestManager get(Context context) {
        return manager;
    }

    /**
     * The fragment, its manager and the visibility flag do not change the result; the call goes to
     * get(context).
     */
    public RequestManager get(Context context, FragmentManager fragmentManager, Fragment fragment, boolean visible) {
        return get(context);
    }
}
