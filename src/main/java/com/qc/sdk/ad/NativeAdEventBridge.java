/*
 * Forwards native ad SDK callbacks to the wrapper's current adListener as numbered events built by
 * StringUtils. A status change sends 72, an error sends 73 with the SDK's code and message, a
 * click sends 75, and an exposure sends 74 followed by 76. Each callback reads owner.adListener at
 * call time and does nothing if it is null.
 */
package com.qc.sdk.ad;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

import unnamed.StringUtils;

/**
 * 事件和动作：
 * 曝光、点击、错误、状态变化（下载）
 */
public class NativeAdEventBridge implements NativeADEventListener {

    public final NativeAdWrapper owner;

    public NativeAdEventBridge(NativeAdWrapper outer) {
        owner = outer;
    }

    @Override
    public void onADStatusChanged() {
        /*广告下载状态回调*/
        AdEventListener listener = owner.adListener;
        if (listener != null) {
            StringUtils.sendEvent(72, listener);
        }
    }

    @Override
    public void onADError(AdError adError) {
        /*广告发生错误的回调*/
        AdEventListener listener = owner.adListener;
        if (listener != null) {
            listener.onEvent(StringUtils.newEvent(73).setError(new AdError2(adError.getErrorCode(), adError.getErrorMsg())));
        }
    }

    @Override
    public void onADClicked() {
        /*广告点击事件*/
        AdEventListener listener = owner.adListener;
        if (listener != null) {
            StringUtils.sendEvent(75, listener);
        }
    }

    @Override
    public void onADExposed() {
        /*广告曝光事件*/
        AdEventListener listener = owner.adListener;
        if (listener != null) {
            StringUtils.sendEvent(74, listener);
        }

        // 标记已曝光并再通知一次
        AdEventListener listener1 = owner.adListener;
        // The exposed flag is set only when a listener is present, so an exposure with no listener
        // leaves it unchanged.
        if (listener1 != null) {
            owner.exposed = true;
            StringUtils.sendEvent(76, listener1);
        }
    }

}
