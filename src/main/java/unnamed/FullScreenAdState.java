package unnamed;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;

/**
 * A loaded full-screen video: the SDK's video object, its price and the host's playback listener.
 */
public class FullScreenAdState extends ActivityAd {

    public AdPlaybackListener playbackListener;
    public Activity activity;

    public FullScreenAdState(int sdkType) {
        super("full_screen_video");
        this.sdkType = sdkType;
    }

    public FullScreenAdState(KsFullScreenVideoAd ad, boolean bidding) {
        this(4);
        this.sdkAd = ad;
        this.bidding = bidding;
    }

    public FullScreenAdState(TTFullScreenVideoAd ad) {
        this(1);
        this.sdkAd = ad;
    }

    @Override
    public void onActivityAttached(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        onShown();
        dispatchShow();
    }

    @Override
    public void onHide() {
        activity = null;
    }

    @Override
    public void onRelease() {
        activity = null;
        destroy();
    }

    @Override
    public void onReward() {
        if (!completed) {
            completed = true;
            AdEventDispatcher eventDispatcher = AdConfig2.ConfigHolder.INSTANCE.eventDispatcher;
            if (eventDispatcher != null) {
                eventDispatcher.onComplete(this);
            }
        }
    }
}
