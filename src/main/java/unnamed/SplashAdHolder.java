package unnamed;

/**
 * A loaded splash ad waiting to be shown; it reports show, click, close and zoom-out.
 */
public abstract class SplashAdHolder extends AdCandidate {

    /** set when the splash shrank to a small window instead of closing */
    public boolean zoomedOut;

    public SplashAdHolder(String adType) {
        super(adType);
    }

    @Override
    public void onShown() {
        super.onShown();
        AdEventDispatcher eventDispatcher = AdConfig2.ConfigHolder.INSTANCE.eventDispatcher;
        if (eventDispatcher != null) {
            eventDispatcher.onShow(this);
        }
    }

    public void onZoomOut() {
        zoomedOut = true;
    }
}
