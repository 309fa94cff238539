package unnamed;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * The user closed a Pangle express ad: the host hears of it as a closed feed ad.
 */
public class TtDislikeListener implements TTNativeExpressAd.DislikeCallback {
    public final AdWrapper wrapper;

    public TtDislikeListener(AdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onDislikeClick() {
        AdLogger.log("ad_log", "tt " + wrapper.adType + " dislike");
        AdEventListener delegate = AdConfig2.ConfigHolder.INSTANCE.delegate;
        if (delegate != null) {
            delegate.onFeedAdClosed(wrapper);
        }
    }
}
