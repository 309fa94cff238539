/*
 * Loads and plays one reward video from the SDK for the config's placement id; loadAd clears the
 * held ad and the loaded flag before each request, and showAd plays only when an activity, an ad
 * and the flag are all present. A RewardVideoLoadListener gets each load's answer, bindAd stores
 * an ad on its owner, and a RewardVideoEventListener is attached at show time.
 */
package com.qc.sdk.ad;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import unnamed.StringUtils;

/**
 * Kuaishou reward video: loads one ad for the config's slot and shows it; its listeners report
 * to listener.
 */
public class RewardAd2 extends BaseAd {
    public AdEventListener listener;
    public boolean loaded;
    public KsRewardVideoAd rewardVideoAd;

    public RewardAd2(Activity activity, AdConfig config) {
        super(activity, config);
    }

    public static void bindAd(RewardAd2 owner, KsRewardVideoAd ad) {
        owner.rewardVideoAd = ad;
    }

    public static String taskTypeName(RewardAd2 owner, int taskType) {
        return String.valueOf(taskType);
    }

    @Override
    public void setActionListener(AdEventListener listener) {
        super.setActionListener(listener);
        // loadAd reports a bad placement id through this copy.
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        super.loadAd();
        // Reset before each request so showAd refuses the previous ad while a new one loads.
        loaded = false;
        rewardVideoAd = null;
        KsScene scene;
        try {
            // One ad per request. An id that is not a decimal long, e.g. "abc" or null, lands in
            // the catch: error 4013 with event 73, and no request is made.
            scene = new KsScene.Builder(Long.parseLong(config.placementId)).adNum(1).build();
        } catch (NumberFormatException e) {
            if (listener != null) {
                StringUtils.sendError(4013, "广告位ID错误！", StringUtils.newEvent(73), listener);
            }
            return;
        }
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new RewardVideoLoadListener(this));
    }

    @Override
    public void showAd() {
        if (hostActivity == null || rewardVideoAd == null || !loaded) {
            AdLog.log("#5 reward fail----> please load ad first!");
            return;
        }
        // Attached on every show, just before playing.
        rewardVideoAd.setRewardAdInteractionListener(new RewardVideoEventListener(this));
        rewardVideoAd.showRewardVideoAd(hostActivity, new KsAdVideoPlayConfig.Builder().videoSoundEnable(true).build());
    }

    @Override
    public void destroy() {
        super.destroy();
        // With the ad and activity gone, a later showAd stops at its guard and only logs.
        rewardVideoAd = null;
        hostActivity = null;
    }
}
