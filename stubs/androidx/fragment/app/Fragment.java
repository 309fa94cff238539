// Stand-in for androidx.fragment (Fragment), which is not served here: the members the project calls.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;

public class Fragment {

    private final FragmentManager childFragmentManager = new FragmentManager();
    private Activity activity;

    /** Attaches the fragment to its activity, as its host does when it is added. */
    public void onAttach(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public FragmentManager getChildFragmentManager() {
        return childFragmentManager;
    }

    public boolean isVisible() {
        return activity != null;
    }
}
