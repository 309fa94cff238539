/*
 * Base of interstitial results: a show is recorded by AdCandidate and then dispatched, and onError
 * logs the code and message before handing the ad to the event dispatcher, if one is set.
 */
package unnamed;

/**
 * A loaded interstitial; it reports show, click, close and render errors.
 */
public abstract class FullScreenAdResult extends AdCandidate {

    public FullScreenAdResult(String adType) {
        super(adType);
    }

    @Override
    public void onShown() {
        super.onShown();
        dispatchShow();
    }

    public void onError(int code, String msg) {
        AdLogger.log("ad_log", adType + " error " + code + ": " + msg);
        AdEventDispatcher eventDispatcher = AdConfig2.ConfigHolder.INSTANCE.eventDispatcher;
        if (eventDispatcher != null) {
            eventDispatcher.onError(this);
        }
    }
}
