package unnamed;

/**
 * The host's listener for one reward video.
 */
public interface RewardAdListener {

    void onAdLoaded(RewardAdResult ad);

    void onAdShown(RewardAdResult ad);

    void onAdExposed(RewardAdResult ad);

    /** the reward is earned */
    void onAdFinished(RewardAdResult ad);

    void onAdComplete(RewardAdResult ad);

    void onAdSkipped(RewardAdResult ad);

    void onAdClosed(RewardAdResult ad);
}
