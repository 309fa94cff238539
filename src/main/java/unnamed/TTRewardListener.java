/*
 * Maps each reward-video callback to the matching event method on its RewardAdResult, which then
 * reports to the host. Show, click, close and reward are also logged under "ad_log".
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Relays a Pangle reward video's play events to its result.
 */
public class TTRewardListener implements TTRewardVideoAd.RewardAdInteractionListener {
    public final RewardAdResult owner;
    public final TTRewardVideoAd ad;

    public TTRewardListener(RewardAdResult owner, TTRewardVideoAd ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void onAdShow() {
        AdLogger.log("ad_log", "tt " + owner.getAdDesc() + " show");
        owner.onShown();
    }

    @Override
    public void onAdClick() {
        AdLogger.log("ad_log", "tt " + owner.getAdDesc() + " clicked");
        AdConfig2.ConfigHolder.INSTANCE.delegate.onAdClicked(true);
        // The global delegate is told of the click first, then the result's onAdClick passes it to
        // the event dispatcher.
        owner.onAdClick();
    }

    @Override
    public void onAdClose() {
        AdLogger.log("ad_log", "tt " + owner.getAdDesc() + " close");
        owner.onAdClose();
    }

    @Override
    public void onVideoComplete() {
        // Completion is not logged here; the result alone decides what it means.
        owner.onVideoComplete();
    }

    @Override
    public void onRewardVerify() {
        AdLogger.log("ad_log", "tt " + owner.getAdDesc() + " reward");
        // The SDK's reward check is the point where the result gets onReward, the event that marks
        // the reward as earned.
        owner.onReward();
    }
}
