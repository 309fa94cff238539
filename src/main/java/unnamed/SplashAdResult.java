/*
 * Wraps one network's splash object, kept in sdkAd with an sdkType number and a bidding flag. show
 * picks the object's class with instanceof, hands it the container, and ties that SDK's callbacks
 * to the holder's onShown, onClick and onClose, so the host gets one shared sequence of events
 * whichever network won.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qc.sdk.open.QcSplash;
import com.qq.e.ads.splash.SplashAD;

/**
 * The splash holder for every network: the SDK's splash object and its price.
 */
public class SplashAdResult extends SplashAdHolder {

    /**
     * Every splash holder has the ad type "splash"; callers set sdkType to say which network it
     * is.
     */
    public SplashAdResult(int sdkType) {
        super("splash");
        this.sdkType = sdkType;
    }

    public SplashAdResult(KsSplashScreenAd ad, boolean bidding) {
        // A KsSplashScreenAd holder gets sdkType 4 and keeps its bidding flag.
        this(4);
        this.sdkAd = ad;
        this.bidding = bidding;
    }

    public SplashAdResult(TTSplashAd ad) {
        // A TTSplashAd holder gets sdkType 1 and is never marked as bidding here.
        this(1);
        this.sdkAd = ad;
    }

    @Override
    public void show(ViewGroup container) {
        // The first class that matches wins. If sdkAd matches none of them, or is null, nothing is
        // added to the container.
        if (sdkAd instanceof SplashAD) {
            ((SplashAD) sdkAd).showAd(container);
        } else if (sdkAd instanceof QcSplash) {
            ((QcSplash) sdkAd).showAd(container);
        } else if (sdkAd instanceof SplashAd) {
            ((SplashAd) sdkAd).setListener(new BdSplashListener(this));
            ((SplashAd) sdkAd).show(container);
        } else if (sdkAd instanceof KsSplashScreenAd) {
            // This SDK gives back a view instead of drawing into the container itself, so the view
            // is added here with the listener attached.
            container.addView(((KsSplashScreenAd) sdkAd).getView(container.getContext(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    onClick();
                }

                @Override
                public void onAdShowError(int code, String msg) {
                    // A show error, the end of the show and a skip all close the splash, so the
                    // host goes on in each case.
                    onClose();
                }

                @Override
                public void onAdShowEnd() {
                    onClose();
                }

                @Override
                public void onAdShowStart() {
                    onShown();
                }

                @Override
                public void onSkippedAd() {
                    onClose();
                }

                // The download-tip dialog callbacks report nothing to the holder.
                @Override
                public void onDownloadTipsDialogShow() {
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                }

                @Override
                public void onDownloadTipsDialogCancel() {
                }
            }));
        } else if (sdkAd instanceof TTSplashAd) {
            ((TTSplashAd) sdkAd).setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    onClick();
                }

                @Override
                public void onAdShow(View view, int type) {
                    onShown();
                }

                @Override
                public void onAdSkip() {
                    onClose();
                }

                @Override
                public void onAdTimeOver() {
                    onClose();
                }
            });
            // The listener is set before the view is added, so the first show callback is not
            // lost.
            container.addView(((TTSplashAd) sdkAd).getSplashView());
        }
    }
}
