/*
 * Bridges the native ad SDK's video callbacks to the wrapper's ad listener. Every callback logs.
 * Completed, pause, resume, start and stop also send events 84, 82, 86, 83 and 87. Load sends 81
 * with the loaded value, and error sends 85 carrying an AdError2 with the SDK's code and message.
 * Click, init, loading and ready are only logged. Each send checks host.adListener first, so with
 * no listener there is only logging.
 */
package com.qc.sdk.ad;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

import unnamed.StringUtils;

public class VideoListener implements NativeADMediaListener {
    public final NativeAdWrapper host;

    public VideoListener(NativeAdWrapper host) {
        this.host = host;
    }

    @Override
    public void onVideoClicked() {
        AdLog.log("#1 视频点击-->");
    }

    @Override
    public void onVideoCompleted() {
        AdLog.log("#1 视频播放完成-->");
        if(host.adListener != null) StringUtils.sendEvent(84, host.adListener);
    }

    @Override
    public void onVideoError(AdError adError) {
        AdLog.log("#1 视频错误-->" + adError.getErrorCode() + " msg->" + adError.getErrorMsg());
        if(host.adListener != null) host.adListener.onEvent(StringUtils.newEvent(85).setError(new AdError2(adError.getErrorCode(), adError.getErrorMsg())));
    }

    @Override
    public void onVideoInit() {
        AdLog.log("#1 视频初始化-->");
    }

    @Override
    public void onVideoLoaded(int i) {
        AdLog.log("#1 视频加载成功-->"+i);
        // The int from the SDK is passed through unchanged as the event value.
        if(host.adListener != null) host.adListener.onEvent(StringUtils.newEvent(81).setValue(i));
    }

    @Override
    public void onVideoLoading() {
        AdLog.log("#1 视频加载-->");
    }

    @Override
    public void onVideoPause() {
        AdLog.log("#1 视频暂停-->");
        if(host.adListener != null) StringUtils.sendEvent(82, host.adListener);
    }

    @Override
    public void onVideoReady() {
        AdLog.log("#1 视频准备好-->");
    }

    @Override
    public void onVideoResume() {
        AdLog.log("#1 视频重载-->");
        if(host.adListener != null) StringUtils.sendEvent(86, host.adListener);
    }

    @Override
    public void onVideoStart() {
        AdLog.log("#1 视频开始-->");
        if(host.adListener != null) StringUtils.sendEvent(83, host.adListener);
    }

    @Override
    public void onVideoStop() {
        AdLog.log("#1 视频停止-->");
        if(host.adListener != null) StringUtils.sendEvent(87, host.adListener);
    }
}
