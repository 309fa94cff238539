/*
 * Forwards each play event of a Kuaishou reward video to its RewardAdResult. Play start becomes
 * onShown, and the end of play and a skip to the end are reported as separate calls. Errors,
 * clicks, dismissal and the reward are also passed on, while the step and extra reward callbacks
 * do nothing.
 */
package unnamed;

import com.kwad.sdk.api.KsRewardVideoAd;

/**
 * Relays a Kuaishou reward video's play events to its result.
 */
public class KsRewardListener implements KsRewardVideoAd.RewardAdInteractionListener {
    public final RewardAdResult owner;
    public final KsRewardVideoAd ad;

    public KsRewardListener(RewardAdResult owner, KsRewardVideoAd ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void onAdClicked() {
        AdLogger.log("ad_log", "ks " + owner.getAdDesc() + " clicked");
        AdConfig2.ConfigHolder.INSTANCE.delegate.onAdClicked(true);
        owner.onAdClick();
    }

    @Override
    public void onPageDismiss() {
        AdLogger.log("ad_log", "ks " + owner.getAdDesc() + " close");
        owner.onAdClose();
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        // The SDK's error code and extra value are only logged; the owner hears of the error
        // without them.
        AdLogger.log("ad_log", "ks " + owner.getAdDesc() + " video error " + code + ", " + extra);
        owner.onAdError();
    }

    @Override
    public void onVideoPlayEnd() {
        owner.onVideoComplete();
    }

    @Override
    public void onVideoSkipToEnd(long playDuration) {
        // The play duration is dropped, and a skip reaches the owner as onAdSkipped rather than as
        // a completed video.
        owner.onAdSkipped();
    }

    @Override
    public void onVideoPlayStart() {
        owner.onShown();
    }

    @Override
    public void onRewardVerify() {
        AdLogger.log("ad_log", "ks " + owner.getAdDesc() + " reward");
        owner.onReward();
    }

    /**
     * Step rewards and extra rewards are not passed on; only onRewardVerify grants the reward.
     */
    @Override
    public void onRewardStepVerify(int taskType, int currentTaskStatus) {
    }

    @Override
    public void onExtraRewardVerify(int extraRewardType) {
    }
}
