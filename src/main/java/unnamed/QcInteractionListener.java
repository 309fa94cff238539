/*
 * Passes an in-house native ad's exposure and click on to its NativeAdWrapper, logging each with
 * the ad type and bidding flag. A click is also reported to the global delegate before the wrapper
 * hears of it.
 */
package unnamed;

import com.qc.sdk.open.QcNativeActionListener;
import com.qc.sdk.open.QcNativeData;

/**
 * Relays an in-house native ad's exposure and click to its wrapper.
 */
public class QcInteractionListener implements QcNativeActionListener {
    public final NativeAdWrapper adWrapper;
    /**
     * Stored alongside the wrapper but read by neither callback here.
     */
    public final QcNativeData data;

    public QcInteractionListener(NativeAdWrapper adWrapper, QcNativeData data) {
        this.adWrapper = adWrapper;
        this.data = data;
    }

    @Override
    public void onExposed() {
        AdLogger.log("ad_log", "ms " + adWrapper.adType + " show, isBidding: " + adWrapper.bidding);
        adWrapper.onExposed();
    }

    @Override
    public void onClicked() {
        AdLogger.log("ad_log", "ms " + adWrapper.adType + " clicked, isBidding: " + adWrapper.bidding);
        // The delegate is called without a null check, so it must be set before a click arrives.
        AdConfig2.ConfigHolder.INSTANCE.delegate.onAdClicked(true);
        adWrapper.onClicked();
    }
}
