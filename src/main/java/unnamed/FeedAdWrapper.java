package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;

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

    /**
     * The ad's view for the app to add to its container: GDT's express view, rendered (its events
     * reach GdtAdLoader.NativeFeedListener), or a frame the Pangle feed ad is registered in, whose
     * show, click and close are relayed here.
     */
    public View getAdView(Context context) {
        if (sdkAd instanceof NativeExpressADView) {
            ((NativeExpressADView) sdkAd).render();
            return (View) sdkAd;
        }
        if (!(sdkAd instanceof TTFeedAd)) {
            return null;
        }
        TTFeedAd ad = (TTFeedAd) sdkAd;
        if (context instanceof Activity) {
            ad.setDislikeCallback((Activity) context, new TTNativeExpressAd.DislikeCallback() {
                @Override
                public void onDislikeClick() {
                    AdLogger.log("ad_log", "tt " + adType + " dislike");
                    AdEventListener delegate = AdConfig2.ConfigHolder.INSTANCE.delegate;
                    if (delegate != null) {
                        delegate.onFeedAdClosed(FeedAdWrapper.this);
                    }
                    if (adListener != null) {
                        adListener.onAdClosed(FeedAdWrapper.this);
                    }
                }
            });
        }
        FrameLayout container = new FrameLayout(context);
        ad.registerViewForInteraction(container, new TTFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTFeedAd feedAd) {
                AdConfig2.ConfigHolder.INSTANCE.delegate.onAdClicked(true);
                onClick();
            }

            @Override
            public void onAdShow(TTFeedAd feedAd) {
                onShown();
            }
        });
        return container;
    }
}
