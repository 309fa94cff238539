package unnamed;

/**
 * Loads ads from one ad network, one method per ad slot; the result reaches the callback.
 */
public interface AdLoader {

    void loadRewardVideo(AdRequest request, AdCallback<RewardAdResult> callback);

    void loadSplash(AdRequest request, AdCallback<SplashAdHolder> callback);

    void loadInterstitial(AdRequest request, AdCallback<FullScreenAdResult> callback);

    void loadFullScreenVideo(AdRequest request, AdCallback<ActivityAd> callback);

    void loadStream(AdRequest request, AdCallback<FeedAdResult> callback);

    void loadNative(AdRequest request, AdCallback<AdWrapper> callback);
}
