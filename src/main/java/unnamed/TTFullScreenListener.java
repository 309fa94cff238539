/*
 * Passes a full-screen video's show, click and close events to the AdCandidate that owns it,
 * logging each one under "ad_log". The end of play only reaches an owner that is a
 * FullScreenAdState, and a skip only reaches an owner that is an ActivityAd.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Relays a Pangle full-screen video's events to its result: the interstitial (FullScreenAdWrapper)
 * or the full-screen video (FullScreenAdState), which also hears of the play's end.
 */
public class TTFullScreenListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final AdCandidate owner;

    public TTFullScreenListener(AdCandidate owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShow() {
        AdLogger.log("ad_log", "tt " + owner.getAdDesc() + " show");
        owner.onShown();
    }

    @Override
    public void onAdVideoBarClick() {
        AdLogger.log("ad_log", "tt " + owner.getAdDesc() + " clicked");
        // The global delegate hears of the click before the owner's own onClick runs.
        AdConfig2.ConfigHolder.INSTANCE.delegate.onAdClicked(true);
        owner.onClick();
    }

    @Override
    public void onAdClose() {
        AdLogger.log("ad_log", "tt " + owner.getAdDesc() + " close");
        owner.onClose();
    }

    @Override
    public void onVideoComplete() {
        // Other owners get nothing when the video completes.
        if (owner instanceof FullScreenAdState) {
            ((FullScreenAdState) owner).onVideoComplete();
        }
    }

    @Override
    public void onSkippedVideo() {
        // On a skip, an ActivityAd owner gets onReward; for any other owner the skip is ignored.
        if (owner instanceof ActivityAd) {
            ((ActivityAd) owner).onReward();
        }
    }
}
