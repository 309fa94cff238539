/*
 * Relays interstitial load results from KsLoadManager to the InterstitialAdHolder's listener. An
 * error forwards the SDK code and message as event 71, and a null or empty list is reported as
 * error 4013. A non-empty list stores its first ad on the holder, clears the loading flag and
 * sends event 70. The request-count callback is only logged.
 */
package com.qc.sdk.ad;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

import unnamed.StringUtils;

public class KsInterstitialListener implements KsLoadManager.InterstitialAdListener {
    public final InterstitialAdHolder owner;

    public KsInterstitialListener(InterstitialAdHolder interstitialAdHolder) {
        this.owner = interstitialAdHolder;
    }

    @Override
    public void onError(int code, String msg) {
        AdLog.debug("#5 inter 错误---->" + code + " msg->" + msg);
        if (owner.listener != null) {
            StringUtils.sendError(code, msg, StringUtils.newEvent(71), owner.listener);
        }
    }

    @Override
    public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
        // This early return and onError leave owner.loading unchanged; only a successful load
        // clears it.
        if (list == null || list.size() <= 0) {
            AdLog.debug("#5 inter 错误---->");
            if (owner.listener != null) {
                StringUtils.sendError(4013, "广告返回为空！", StringUtils.newEvent(71), owner.listener);
            }
            return;
        }
        owner.loading = false;
        if (list != null && list.size() > 0) {
            // Only the first ad is kept; any further ads in the list are ignored.
            InterstitialAdHolder.setInterstitialAd(owner, list.get(0));
            AdLog.debug("#5 inter 加载成功---->");
            if (owner.listener != null) {
                StringUtils.sendEvent(70, owner.listener);
            }
        }
    }

    @Override
    public void onRequestResult(int i) {
        AdLog.debug("#5 inter 请求填充个数---->" + i);
    }
}
