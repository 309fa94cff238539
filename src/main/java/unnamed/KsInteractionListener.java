/*
 * Relays a Kuaishou feed ad's callbacks to its AdWrapper. A show is logged and marks the wrapper
 * exposed. A click is logged, reported to the global delegate and marks the wrapper clicked. A
 * close goes only to the delegate.
 */
package unnamed;

import com.kwad.sdk.api.KsFeedAd;

/**
 * Relays a Kuaishou feed ad's exposure, click and close to its wrapper.
 */
public class KsInteractionListener implements KsFeedAd.AdInteractionListener {
    /**
     * The wrapper's adType and bidding flag go into each log line.
     */
    public final AdWrapper wrapper;
    public final KsFeedAd ad;

    public KsInteractionListener(AdWrapper wrapper, KsFeedAd ad) {
        this.wrapper = wrapper;
        this.ad = ad;
    }

    @Override
    public void onAdShow() {
        AdLogger.log("ad_log", "ks " + wrapper.adType + " show, isBidding: " + wrapper.bidding);
        wrapper.onExposed();
    }

    @Override
    public void onAdClicked() {
        AdLogger.log("ad_log", "ks " + wrapper.adType + " clicked, isBidding: " + wrapper.bidding);
        AdConfig2.ConfigHolder.INSTANCE.delegate.onAdClicked(true);
        wrapper.onClicked();
    }

    @Override
    public void onAdClosed() {
        AdEventListener delegate = AdConfig2.ConfigHolder.INSTANCE.delegate;
        // When no delegate is set, a close is ignored here.
        if (delegate != null) {
            delegate.onFeedAdClosed(wrapper);
        }
    }
}
