/*
 * Adapts the Baidu express interstitial ad to this SDK's BaseAd. loadAd creates or reuses the
 * platform ad, registers this object as its load and download-window listener, and starts loading.
 * The platform then calls back here: load, exposure, click, close and failure callbacks become
 * numbered events on actionListener, while the rest only log. showAd presents the ad only after
 * loadAd has created it and the platform reports it ready. destroy releases the platform ad, so a
 * later loadAd builds a fresh one.
 */
package com.qc.sdk.ad;

import android.app.Activity;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;

import unnamed.StringUtils;

public class ExpressInterstitialWrapper extends BaseAd implements ExpressInterstitialListener,
        ExpressInterstitialAd.InterAdDownloadWindowListener {

    public ExpressInterstitialAd interstitialAd;

    public ExpressInterstitialWrapper(Activity activity, AdConfig adConfig) {
        super(activity, adConfig);
    }

    @Override
    public void setAdData(DownloadCallback2 downloadCallback2) {
        super.setAdData(downloadCallback2);

    }


    @Override
    public void adDownloadWindowClose() {
        AdLog.info("#2 inter Download Window Close--->");
    }

    @Override
    public void adDownloadWindowShow() {
        AdLog.info("#2 inter Download Window Show--->");
    }

    /**
     * This platform has no close call, so this only logs.
     */
    @Override
    public void close() {
        AdLog.info("#2 inter 该平台暂不支持此方法---->");
    }

    @Override
    public void destroy() {
        super.destroy();
        // Nulling the field makes the next loadAd construct a new platform ad rather than reuse a
        // destroyed one.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void loadAd() {
        super.loadAd();
        AdLog.debug(StringUtils.newBuilder("#2 inter ----aid--->").append(config.appId).append(" pid ==>")
                .append(config.placementId).toString());
        if (interstitialAd == null) {
            // Created once per wrapper; later loadAd calls reuse this instance and re-apply the
            // app id and listeners before loading again.
            interstitialAd = new ExpressInterstitialAd(hostActivity, config.placementId);
        }
        interstitialAd.setAppSid(config.appId);
        interstitialAd.setLoadListener(this);
        interstitialAd.setDownloadListener(this);
        interstitialAd.setDialogFrame(true);
        interstitialAd.load();
    }

    @Override
    public void onADExposed() {
        AdLog.info("#2 inter 展开---->");
        if (actionListener != null) {
            StringUtils.sendEvent(88, actionListener);
        }
        AdLog.info("#2 inter 曝光---->");
        if (actionListener != null) {
            StringUtils.sendEvent(76, actionListener);
        }
    }

    @Override
    public void onADExposureFailed() {
        AdLog.info("#2 inter 曝光失败---->");
    }

    @Override
    public void onADLoaded() {
        AdLog.info("#2 inter 加载成功---->");
        if (actionListener != null) {
            // Load success is reported as event 70; nothing is shown until showAd is called.
            StringUtils.sendEvent(70, actionListener);
        }
    }

    /**
     * The permission, privacy, cache, landing-page and video-cache callbacks below only log and
     * send no events.
     */
    @Override
    public void onADPermissionClose() {
        AdLog.debug("#2 inter Permission Close--->");
    }

    @Override
    public void onADPermissionShow() {
        AdLog.debug("#2 inter Permission Show--->");
    }

    @Override
    public void onADPrivacyClick() {
        AdLog.debug("#2 inter Privacy Click--->");
    }

    @Override
    public void onADPrivacyClose() {
        AdLog.debug("#2 inter Privacy Close--->");
    }

    @Override
    public void onAdCacheFailed() {
        AdLog.debug("#2 inter 缓存失败---->");

    }

    @Override
    public void onAdCacheSuccess() {
        AdLog.debug("#2 inter 缓存成功---->");
    }

    @Override
    public void onAdClick() {
        AdLog.info("#2 inter 点击---->");
        if (actionListener != null) {
            StringUtils.sendEvent(75, actionListener);
        }
    }

    @Override
    public void onAdClose() {
        AdLog.info("#2 inter 关闭---->");
        if (actionListener != null) {
            StringUtils.sendEvent(77, actionListener);
        }
    }

    @Override
    public void onAdFailed(int code, String msg) {
        AdLog.info("#2 inter 错误---->" + code + " msg->" + msg);
        if (actionListener != null) {
            StringUtils.sendError(code, msg, StringUtils.newEvent(71), actionListener);
        }
    }

    @Override
    public void onLpClosed() {
        AdLog.debug("#2 inter 落地页关闭---->");
    }

    @Override
    public void onNoAd(int code, String msg) {
        AdLog.info("#2 inter 错误---->" + code + " msg->" + msg);
        if (actionListener != null) {
            StringUtils.sendError(code, msg, StringUtils.newEvent(71), actionListener);
        }
    }

    @Override
    public void onVideoDownloadFailed() {
        AdLog.debug("#2 inter 视频缓存失败---->");
    }

    @Override
    public void onVideoDownloadSuccess() {
        AdLog.debug("#2 inter 视频缓存成功---->");
    }

    @Override
    public void setDownloadConfirmListener(AdEventListener eventListener) {
        super.setDownloadConfirmListener(eventListener);
    }

    @Override
    public void showAd() {
        super.showAd();
        // Without a prior loadAd there is nothing to show, so this only logs.
        if (interstitialAd == null) {
            AdLog.info("#2 inter 请加载广告后再进行展示 ！ ");
            return;
        }
        // When isReady is false (the log cites cache failure or expiry), nothing is shown and no
        // event is sent.
        if (interstitialAd.isReady()) {
            // Shows against the host activity when one is held; otherwise it uses the platform's
            // no-argument show.
            if (hostActivity != null) {
                interstitialAd.show(hostActivity);
            } else {
                interstitialAd.show();
            }
        } else {
            AdLog.info("#2 inter 广告未准备好(缓存失败or已过期)!");
        }
    }
}
