/*
 * Loads and shows one Kuaishou interstitial-type ad for a placement: loadAd builds a one-ad scene
 * from the numeric placement ID and, by config.styleType, asks for a full-screen video or an
 * interstitial, and the static setters let the load listeners store the result. showAd then plays
 * whichever ad is held, muted, with this object as its interaction listener, and turns the
 * network's callbacks into events 74 to 77 for listener. loading turns away a second load while
 * one is in flight.
 */
package com.qc.sdk.ad;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsScene;

import unnamed.StringUtils;

/**
 * Kuaishou interstitial: styleType 1 loads a full-screen video, any other an interstitial. The
 * load listeners keep the first ad and report 70/71; the show relays show, exposure, click and
 * close to listener.
 */
public class InterstitialAdHolder extends BaseAd implements KsInterstitialAd.AdInteractionListener,
        KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * Set by setActionListener; every event and the ID error go to it, and each use checks it for
     * null.
     */
    public AdEventListener listener;
    /**
     * Set at the start of a load; while true, loadAd returns without asking again.
     */
    public boolean loading;
    public KsInterstitialAd interstitialAd;
    public KsFullScreenVideoAd fullScreenVideoAd;

    public InterstitialAdHolder(Activity activity, AdConfig config) {
        super(activity, config);
    }

    /**
     * Static setters let the load listener classes store the loaded ad on the holder.
     */
    public static void setInterstitialAd(InterstitialAdHolder holder, KsInterstitialAd ad) {
        holder.interstitialAd = ad;
    }

    public static void setFullScreenVideoAd(InterstitialAdHolder holder, KsFullScreenVideoAd ad) {
        holder.fullScreenVideoAd = ad;
    }

    @Override
    public void setActionListener(AdEventListener listener) {
        super.setActionListener(listener);
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        super.loadAd();
        // A second load is turned away with only a log line; nothing is reported to listener.
        if (loading) {
            AdLog.debug("#5 inter ----> 请等待广告返回后再进行下次加载！");
            return;
        }
        loading = true;
        // Both ads are cleared first, so showAd after a new load never plays an ad from an earlier
        // one.
        interstitialAd = null;
        fullScreenVideoAd = null;
        KsScene scene;
        try {
            // The placement ID must parse as a long: "12345" works, while "abc" or null throws
            // NumberFormatException. adNum(1) asks for a single ad.
            scene = new KsScene.Builder(Long.parseLong(config.placementId)).adNum(1).build();
        } catch (NumberFormatException e) {
            // The flag is reset before error 4013 with event 71 is sent, so a later call can load
            // again.
            loading = false;
            if (listener != null) {
                StringUtils.sendError(4013, "广告位ID错误！", StringUtils.newEvent(71), listener);
            }
            return;
        }
        // styleType 1 means full-screen video; any other value, 0 included, an interstitial.
        if (config.styleType == 1) {
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new FullScreenAdListener(this));
        } else {
            KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsInterstitialListener(this));
        }
    }

    @Override
    public void showAd() {
        // Without an activity, as after destroy, nothing is shown.
        if (hostActivity == null) {
            return;
        }
        KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).build();
        // Each load clears both fields and requests one kind, so whichever field is set decides
        // what is shown.
        if (interstitialAd != null) {
            interstitialAd.setAdInteractionListener(this);
            interstitialAd.showInterstitialAd(hostActivity, playConfig);
        } else if (fullScreenVideoAd != null) {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(this);
            fullScreenVideoAd.showFullScreenVideoAd(hostActivity, playConfig);
        } else {
            AdLog.debug("#5 inter 请加载广告后再进行展示 ！ ");
        }
    }

    @Override
    public void onAdClicked() {
        AdLog.debug("#5 inter 点击---->");
        if (listener != null) {
            StringUtils.sendEvent(75, listener);
        }
    }

    @Override
    public void onAdShow() {
        AdLog.debug("#5 inter 展示---->");
        if (listener != null) {
            StringUtils.sendEvent(74, listener);
            StringUtils.sendEvent(76, listener);
        }
    }

    /**
     * onPageDismiss is the close callback of both ad kinds and is reported as 77.
     */
    @Override
    public void onPageDismiss() {
        AdLog.debug("#5 inter 关闭---->");
        if (listener != null) {
            StringUtils.sendEvent(77, listener);
        }
    }

    @Override
    public void onVideoPlayEnd() {
    }

    /**
     * Dropping the activity makes later showAd calls return at once.
     */
    @Override
    public void destroy() {
        super.destroy();
        interstitialAd = null;
        fullScreenVideoAd = null;
        hostActivity = null;
    }
}
