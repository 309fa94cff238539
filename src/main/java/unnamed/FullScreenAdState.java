package unnamed;

import android.app.Activity;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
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

    /**
     * Plays the video through its network's SDK in the activity it is attached to; the SDK reports
     * show, click, the play's end and close (Baidu's through BaiduAdLoader.FullScreenListener).
     */
    @Override
    public void onShow() {
        if (sdkAd instanceof KsFullScreenVideoAd) {
            ((KsFullScreenVideoAd) sdkAd).setFullScreenVideoAdInteractionListener(new KsFullScreenListener(this));
            ((KsFullScreenVideoAd) sdkAd).showFullScreenVideoAd(activity, null);
        } else if (sdkAd instanceof TTFullScreenVideoAd) {
            ((TTFullScreenVideoAd) sdkAd).setFullScreenVideoAdInteractionListener(new TTFullScreenListener(this));
            ((TTFullScreenVideoAd) sdkAd).showFullScreenVideoAd(activity);
        } else if (sdkAd instanceof FullScreenVideoAd) {
            ((FullScreenVideoAd) sdkAd).show(activity);
        }
    }

    /** Plays the video over the given activity. */
    @Override
    public void show(Activity activity, int width, String extra, String attr) {
        onActivityAttached(activity);
        onShow();
    }

    /** The SDK showed the video: recorded, and the event sink hears of it. */
    @Override
    public void onShown() {
        super.onShown();
        dispatchShow();
    }

    /** The video played to its end: it counts as watched and the host's playback listener hears of it. */
    public void onVideoComplete() {
        onReward();
        if (playbackListener != null) {
            playbackListener.onComplete(this);
        }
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
