package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Hands out the request manager for a context or a fragment.
 */
public class hh {

    public final z9 manager;

    public hh(u9 context) {
        manager = new z9(context);
    }

    public z9 a(Context context) {
        return manager;
    }

    public z9 a(Context context, FragmentManager fragmentManager, Fragment fragment, boolean visible) {
        return a(context);
    }
}
