package unnamed;

import android.view.ViewGroup;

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
        dispatchShow();
    }

    /**
     * Puts the network's splash view into the container; each network's holder does it.
     */
    public void show(ViewGroup container) {
    }

    public void onZoomOut() {
        zoomedOut = true;
    }
}
