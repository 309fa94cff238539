package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * A loaded reward video: shown through showAd2, it reports play, reward and close as the SDK
 * listeners call the event methods.
 */
public abstract class RewardAdResult extends AdCandidate {

    /** whether the close view is put over the playing video */
    public boolean hasCloseView;
    /** whether closing early loses the reward (chooses the close dialog's text) */
    public boolean isRewardClose;
    /** the logo and name view shown after the ad */
    public View adView;
    public View hintView;
    /** the view id the hint view gets */
    public int hintType;

    public RewardAdResult(String adType) {
        super(adType);
    }

    public abstract void showAd2(Activity activity);

    public abstract void showPostAdView(Activity activity, int result, String name, String data);

    public abstract void layoutAd(int offsetY, int playSource);

    public abstract void onAdLoaded();

    public abstract void onAdExposed();

    public abstract void onReward();

    public abstract void onVideoComplete();

    public abstract void onAdSkipped();

    public abstract void onAdError();

    public abstract void onAdClose();

    public void onAdClick() {
        AdEventDispatcher eventDispatcher = AdConfig2.ConfigHolder.INSTANCE.eventDispatcher;
        if (eventDispatcher != null) {
            eventDispatcher.onClick(this);
        }
    }
}
