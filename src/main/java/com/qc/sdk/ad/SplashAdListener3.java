/*
 * Answers one splash request for its host. A failure reaches the host's listener as event 71 with
 * the SDK's code and message, and a null ad becomes that same failure with code 4013. On success
 * the ad and state 9 are written into the host before event 70, so a listener that checks isValid
 * on 70 sees true.
 */
package com.qc.sdk.ad;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;

import unnamed.StringUtils;

/**
 * Kuaishou splash load listener: keeps the loaded ad on the host (70, shown at once when the host
 * shows on load) or reports 71.
 */
public class SplashAdListener3 implements KsLoadManager.SplashScreenAdListener {
    public final SplashAdHost host;

    public SplashAdListener3(SplashAdHost host) {
        this.host = host;
    }

    @Override
    public void onError(int code, String msg) {
        AdLog.info("#5 splash 错误---->" + code + " msg->" + msg);
        if (host.actionListener != null) {
            StringUtils.sendError(code, msg, StringUtils.newEvent(71).setConfig(host.adInfo), host.actionListener);
        }
    }

    @Override
    public void onRequestResult(int adNumber) {
        // The fill count is only logged; the ad arrives in onSplashScreenAdLoad.
        AdLog.info("#5 splash 请求填充个数---->" + adNumber);
    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
        if (ad == null) {
            onError(4013, "广告返回为空！");
            return;
        }
        host.splashAd = ad;
        host.state = 9;
        AdLog.info("#5 splash 加载成功---->");
        if (host.actionListener != null) {
            host.actionListener.onEvent(StringUtils.newEvent(70).setConfig(host.adInfo));
        }
        // Read when the ad arrives, so a pause or resume issued in between decides whether it
        // shows.
        if (host.showOnLoad) {
            host.showAd();
        }
    }
}
