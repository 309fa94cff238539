package unnamed;

import android.app.Activity;

/**
 * An ad candidate that is tied to an Activity through attach, show, hide and release callbacks.
 */
public abstract class ActivityAd extends AdCandidate {

    public ActivityAd(String tag) {
        super(tag);
    }

    public abstract void onActivityAttached(Activity activity);

    public abstract void onShow();

    public abstract void onHide();

    public abstract void onRelease();

    /** The video counts as watched (it ended or was skipped). */
    public abstract void onReward();
}
