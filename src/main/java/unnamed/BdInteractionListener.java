/*
 * Connects an ad SDK's express ad callbacks to a NativeAdWrapper. Exposure and click events go to
 * the wrapper. A rendered view is put in a FrameLayout and stored on the wrapper before onRendered
 * is called, and render failures are reported to the wrapper's load listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.ExpressResponse;

/**
 * 百度信息流接口回调
 */
public class BdInteractionListener implements ExpressResponse.ExpressInteractionListener {

    public final NativeAdWrapper adWrapper;
    public final ExpressResponse expressResponse;

    public BdInteractionListener(NativeAdWrapper adWrapper, ExpressResponse expressResponse) {
        this.adWrapper = adWrapper;
        this.expressResponse = expressResponse;
    }

    @Override
    public void onAdExposed() {
        AdLogger.log("ad_log", "bd " + adWrapper.adType + " show, isBidding: " + adWrapper.bidding);
        adWrapper.onExposed();
    }

    @Override
    public void onAdUnionClick() {

    }

    @Override
    public void onAdClick() {
        AdLogger.log("ad_log", "bd " + adWrapper.adType + " clicked, isBidding: " + adWrapper.bidding);
        // The flag sent to the delegate is true only when getAdActionType returns 2.
        boolean clickTrigger = expressResponse.getAdActionType() == 2;
        AdConfig2.ConfigHolder.INSTANCE.delegate.onAdClicked(clickTrigger);
        adWrapper.onClicked();
    }

    @Override
    public void onAdRenderSuccess(View adView, float width, float height) {
        // A null view is reported as a render failure with code -1 and an empty message.
        if (adView == null) {
            onAdRenderFail(null, "", -1);
        } else {
            AdLogger.log("ad_log", "bd " + adWrapper.adType + " render suc, isBidding: " + adWrapper.bidding + ", height: " + height + ", width: " + width);
            int width2;
            // small_feed ads get a quarter of the screen width, so a 1080-pixel-wide screen gives
            // 270; every other type uses WRAP_CONTENT.
            if ("small_feed".equals(adWrapper.adType)) {
                width2 = CollectionUtils.getScreenWidth(adWrapper.context) / 4;
            } else {
                width2 = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            FrameLayout layout = new FrameLayout(adWrapper.context);
            layout.addView(adView, adWrapper.createAdLayoutParams(width2));
            // adView must be set before onRendered, which is the step that exposes it.
            adWrapper.adView = layout;
            adWrapper.onRendered();
        }

    }

    @Override
    public void onAdRenderFail(View paramView, String message, int statusCode) {
        AdLogger.log("ad_log", "bd " + adWrapper.adType + " render fail: " + statusCode + ", " + message + ", isBidding: " + adWrapper.bidding);
        NativeAdWrapper wrapper = adWrapper;
        // With no listener attached, the failure is only logged.
        AdLoadListener listener = wrapper.listener;
        if (listener != null) {
            listener.onError(wrapper, statusCode, message);
        }

    }
}
