package unnamed;

import com.baidu.mobads.sdk.api.ExpressResponse;

/**
 * The user closed a Baidu express ad: the host hears of it as a closed feed ad.
 */
public class BdDislikeListener implements ExpressResponse.ExpressDislikeListener {
    public final AdWrapper wrapper;

    public BdDislikeListener(AdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onDislikeClick() {
        AdLogger.log("ad_log", "bd " + wrapper.adType + " dislike");
        AdEventListener delegate = AdConfig2.ConfigHolder.INSTANCE.delegate;
        if (delegate != null) {
            delegate.onFeedAdClosed(wrapper);
        }
    }
}
