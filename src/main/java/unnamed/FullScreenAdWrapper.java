package unnamed;

import android.app.Activity;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.qc.sdk.open.QcInterstitial;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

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

    /**
     * Shows the interstitial over the activity through its network's SDK; GDT's as it was loaded
     * (GdtAdLoader.loadInterstitial: half screen for "interstitial", else full screen). Exposure,
     * click and close come back through the loader's listener, or for Kuaishou and Pangle the
     * one set here.
     */
    @Override
    public void show(Activity activity, int width, String extra, String attr) {
        if (sdkAd instanceof UnifiedInterstitialAD) {
            if ("interstitial".equals(adType)) {
                ((UnifiedInterstitialAD) sdkAd).show(activity);
            } else {
                ((UnifiedInterstitialAD) sdkAd).showFullScreenAD(activity);
            }
        } else if (sdkAd instanceof KsInterstitialAd) {
            ((KsInterstitialAd) sdkAd).setAdInteractionListener(new KsFullScreenListener(this));
            ((KsInterstitialAd) sdkAd).showInterstitialAd(activity, null);
        } else if (sdkAd instanceof ExpressInterstitialAd) {
            ((ExpressInterstitialAd) sdkAd).show(activity);
        } else if (sdkAd instanceof TTFullScreenVideoAd) {
            ((TTFullScreenVideoAd) sdkAd).setFullScreenVideoAdInteractionListener(new TTFullScreenListener(this));
            ((TTFullScreenVideoAd) sdkAd).showFullScreenVideoAd(activity);
        } else if (sdkAd instanceof QcInterstitial) {
            ((QcInterstitial) sdkAd).show();
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        if (adListener != null) {
            adListener.onAdClosed(this);
        }
    }
}
