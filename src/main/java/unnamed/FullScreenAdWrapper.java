package unnamed;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;

/**
 * The interstitial holder for every network: the SDK's interstitial object, its price and the
 * host's listener.
 */
public class FullScreenAdWrapper extends FullScreenAdResult {

    public FullScreenAdListener adListener;

    public FullScreenAdWrapper(int sdkType, String adType) {
        super(adType);
        this.sdkType = sdkType;
    }

    public FullScreenAdWrapper(KsInterstitialAd ad, String adType, boolean bidding) {
        this(4, adType);
        this.sdkAd = ad;
        this.bidding = bidding;
    }

    public FullScreenAdWrapper(TTFullScreenVideoAd ad, String adType) {
        this(1, adType);
        this.sdkAd = ad;
    }

    @Override
    public void onClose() {
        super.onClose();
        if (adListener != null) {
            adListener.onAdClosed(this);
        }
    }
}
