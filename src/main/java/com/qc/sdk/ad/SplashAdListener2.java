/*
 * Turns splash ad callbacks into events on the host's actionListener, each tagged with the host's
 * adInfo. A click becomes 75, show start becomes 74 then 76, a show error becomes 71 with its code
 * and message, and both show end and skip become 80. Each method calls the base implementation
 * first and skips the event when no listener is set; the download-tips dialog callbacks only log.
 * The host is reached through target.host on every call, so it must be non-null whenever a
 * callback arrives.
 */
package com.qc.sdk.ad;

import unnamed.StringUtils;

/**
 * #5
 */
public class SplashAdListener2 extends SplashAdListenerBase {


    public final SplashAdListener3 target;

    public SplashAdListener2(SplashAdListener3 target) {
        super();
        this.target = target;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AdLog.info("#5 splash 点击---->");
        if (target.host.actionListener != null) {
            target.host.actionListener.onEvent(StringUtils.newEvent(75).setConfig(target.host.adInfo));
        }
    }

    @Override
    public void onAdShowEnd() {
        super.onAdShowEnd();
        AdLog.info("#5 splash 关闭---->");
        if (target.host.actionListener != null) {
            target.host.actionListener.onEvent(StringUtils.newEvent(80).setConfig(target.host.adInfo));
        }
    }

    @Override
    public void onAdShowError(int code, String msg) {
        super.onAdShowError(code, msg);
        AdLog.info("#5 splash 错误---->" + code + "  " + msg);
        if (target.host.actionListener != null) {
            StringUtils.sendError(code, msg, StringUtils.newEvent(71).setConfig(target.host.adInfo),
                    target.host.actionListener);
        }
    }

    @Override
    public void onAdShowStart() {
        super.onAdShowStart();

        AdLog.info("#5 splash 展示---->");
        // Event 74 carries the splash ad's interaction type as its extra, read through
        // SplashAdHost.getSplashAd, so the host must already hold the splash ad.
        if (target.host.actionListener != null) {
            target.host.actionListener.onEvent(StringUtils.newEvent(74).setConfig(target.host.adInfo)
                    .setExtra(SplashAdHost.getSplashAd(target.host).getInteractionType()));
        }

        AdLog.info("#5 splash 曝光---->");
        if (target.host.actionListener != null) {
            target.host.actionListener.onEvent(StringUtils.newEvent(76).setConfig(target.host.adInfo));
        }
    }

    @Override
    public void onDownloadTipsDialogCancel() {
        super.onDownloadTipsDialogCancel();
        AdLog.info("#5 splash 取消下载合规弹窗");
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        super.onDownloadTipsDialogDismiss();
        AdLog.info("#5 splash 关闭下载合规弹窗");
    }

    @Override
    public void onDownloadTipsDialogShow() {
        super.onDownloadTipsDialogShow();
        AdLog.info("#5 splash 显示下载合规弹窗");
    }

    @Override
    public void onSkippedAd() {
        super.onSkippedAd();
        AdLog.info("#5 splash 关闭s---->");
        if (target.host.actionListener != null) {
            target.host.actionListener.onEvent(StringUtils.newEvent(80).setConfig(target.host.adInfo));
        }
    }
}
