package unnamed;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * The splash holder for every network: the SDK's splash object and its price.
 */
public class KsSplashResult extends SplashAdHolder {

    public KsSplashResult(int sdkType) {
        super("splash");
        this.sdkType = sdkType;
    }

    public KsSplashResult(KsSplashScreenAd ad, boolean bidding) {
        this(4);
        this.sdkAd = ad;
        this.bidding = bidding;
    }

    public KsSplashResult(TTSplashAd ad) {
        this(1);
        this.sdkAd = ad;
    }
}
