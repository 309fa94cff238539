package unnamed;

import com.bytedance.sdk.openadsdk.TTFeedAd;

/**
 * The stream (feed) ad holder for every network: the SDK's ad object, its price and the host's
 * listener.
 */
public class FeedAdWrapper extends FeedAdResult {

    public FeedAdListener adListener;

    public FeedAdWrapper(int sdkType) {
        super("stream");
        this.sdkType = sdkType;
    }

    public FeedAdWrapper(TTFeedAd ad) {
        this(1);
        this.sdkAd = ad;
    }
}
