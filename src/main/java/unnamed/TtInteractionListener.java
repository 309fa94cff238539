/*
 * Turns an express ad's render, show and click callbacks into calls on its NativeAdWrapper. On a
 * successful render the SDK's view is wrapped in a FrameLayout and stored as the wrapper's adView
 * before onRendered runs. Show maps to onExposed, and a click goes to the global delegate and then
 * to onClicked.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * Relays a Pangle express ad's render, exposure and click to its wrapper.
 */
public class TtInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final NativeAdWrapper adWrapper;
    public final TTNativeExpressAd ad;

    public TtInteractionListener(NativeAdWrapper adWrapper, TTNativeExpressAd ad) {
        this.adWrapper = adWrapper;
        this.ad = ad;
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // A success callback with no view is treated as a failure: the wrapper gets error -1 with
        // an empty message, and onRendered is never called.
        if (view == null) {
            adWrapper.onError(-1, "");
            return;
        }
        AdLogger.log("ad_log", "tt " + adWrapper.adType + " render suc, isBidding: " + adWrapper.bidding + ", height: " + height + ", width: " + width);
        // The frame uses the wrapper's context, and the view is added with the wrapper's default
        // layout params.
        FrameLayout layout = new FrameLayout(adWrapper.context);
        layout.addView(view, adWrapper.createDefaultLayoutParams());
        // adView is set before onRendered, so code run by onRendered finds the view already in
        // place.
        adWrapper.adView = layout;
        adWrapper.onRendered();
    }

    @Override
    public void onAdShow() {
        AdLogger.log("ad_log", "tt " + adWrapper.adType + " show, isBidding: " + adWrapper.bidding);
        adWrapper.onExposed();
    }

    @Override
    public void onAdClicked() {
        AdLogger.log("ad_log", "tt " + adWrapper.adType + " clicked, isBidding: " + adWrapper.bidding);
        // The delegate hears of the click before the wrapper's own onClicked.
        AdConfig2.ConfigHolder.INSTANCE.delegate.onAdClicked(true);
        adWrapper.onClicked();
    }
}
