/*
 * Passes GroMore rewarded-video SDK events on to an AdContainer. Each callback logs under the
 * ad_log tag and then calls the matching owner method. On show, the listener also copies the
 * serving network's name, placement id and eCPM from the reward ad onto the owner. It does this
 * before calling onShown, so those fields are already set when onShown runs. A click is reported
 * to the global ad config delegate before the owner is told.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;

/**
 * gromore激励广告回调
 */
public class GromoreRewardListener implements GMRewardedAdListener {
    public final AdContainer owner;
    public final GMRewardAd rewardAd;

    public GromoreRewardListener(AdContainer owner, GMRewardAd rewardAd) {
        this.owner = owner;
        this.rewardAd = rewardAd;
    }

    @Override
    public void onRewardClick() {
        AdLogger.log("ad_log", "gromore " + owner.getAdDesc() + " clicked");
        AdConfig2.ConfigHolder.INSTANCE.delegate.onAdClicked(true);
        owner.onAdClick();
    }

    @Override
    public void onRewardVerify(@NonNull RewardItem rewardItem) {
        // Only a verified reward reaches owner.onReward. An unverified one is dropped without a
        // log line.
        if (rewardItem.rewardVerify()) {
            AdLogger.log("ad_log", "gromore " + owner.getAdDesc() + " reward");
            owner.onReward();
        }
    }

    @Override
    public void onRewardedAdShow() {
        GMAdEcpmInfo adEcpmInfo = rewardAd.getShowEcpm();
        // When the SDK returns no eCPM info, the owner's platform, placement and eCPM fields keep
        // their earlier values, and onShown still runs.
        if (adEcpmInfo != null) {
            String name = adEcpmInfo.getAdNetworkPlatformName();
            owner.platformName = name;
            AdLogger.log("ad_log", owner.adType + ", gromore show adn name: " + name);
            owner.adNetworkRitId = adEcpmInfo.getAdNetworkRitId();
            if (!TextUtils.isEmpty(adEcpmInfo.getPreEcpm())) {
                AdLogger.log("ad_log", "reward_video, gromore preEpm: " + adEcpmInfo.getPreEcpm());
                try {
                    // The cast applies before the division. The parsed float is truncated to an
                    // int and then integer-divided by 100, so "1234.9" becomes 1234 and then 12. A
                    // malformed string leaves ecpm as it was.
                    owner.ecpm = (int) Float.parseFloat(adEcpmInfo.getPreEcpm()) / 100;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        owner.onShown();
    }

    @Override
    public void onRewardedAdClosed() {
        AdLogger.log("ad_log", "gromore " + owner.getAdDesc() + " close");
        owner.onAdClose();
    }

    @Override
    public void onRewardedAdShowFail(@NonNull AdError adError) {
        // Show failure and video error both end in onAdError. This path logs adType rather than
        // the full ad description.
        AdLogger.log("ad_log", "gromore " + owner.adType + " video error");
        owner.onAdError();
    }

    @Override
    public void onVideoError() {
        AdLogger.log("ad_log", "gromore " + owner.getAdDesc() + " video error");
        owner.onAdError();
    }

    @Override
    public void onVideoComplete() {
        AdLogger.log("ad_log", "gromore " + owner.getAdDesc() + " complete");
        owner.onVideoComplete();
    }


    @Override
    public void onSkippedVideo() {
        AdLogger.log("ad_log", "gromore " + owner.getAdDesc() + " skip");
        owner.onAdSkipped();
    }
}
