/*
 * Base for ad wrappers on top of AdCandidate: subclasses supply the ad view, loading, a listener
 * and the error, exposure, click and render callbacks, while show does nothing here.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public abstract class AdWrapper extends AdCandidate {

    public AdWrapper(String slotId) {
        super(slotId);
    }

    public abstract View getAdView();

    @Override
    public void show(Activity activity, int width, String extra, String attr) {
    }

    public abstract void loadAd(Context context);

    public abstract void setListener(AdLoadListener listener);

    public abstract void onError(int errCode, String errMsg);

    public abstract void onExposed();

    public abstract void onClicked();

    public abstract void onRendered();

}
