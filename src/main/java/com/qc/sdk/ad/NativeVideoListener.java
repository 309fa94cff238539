/*
 * Video play listener for NativeAdWrapper2 that logs each playback callback and forwards most of
 * them to the wrapper's listener as numbered events. Start sends 81 and then 83, pause sends 82,
 * complete sends 84 and resume sends 86. An error sends 85 with the error code and the extra code
 * in its message, while ready is only logged. Each handler first calls the adapter's method and
 * reads owner.listener at callback time, so a listener that is set or replaced after playback
 * begins still receives later events.
 */
package com.qc.sdk.ad;

import unnamed.StringUtils;

public class NativeVideoListener extends VideoPlayListenerAdapter {

    public final NativeAdWrapper2 owner;

    public NativeVideoListener(NativeAdWrapper2 outer) {
        owner = outer;
    }

    @Override
    public void onVideoPlayComplete() {
        super.onVideoPlayComplete();
        AdLog.info("#5 native 视频播放完成-->");
        AdEventListener listener = owner.listener;
        if (listener != null) {
            StringUtils.sendEvent(84, listener);
        }

    }

    @Override
    public void onVideoPlayError(int i, int i1) {
        super.onVideoPlayError(i, i1);
        AdLog.info("#5 native 视频错误-->" + i + " extraCode->" + i1);

        AdEventListener listener = owner.listener;
        if (listener != null) {
            // The first int becomes the error code, and the second is appended to the message
            // text.
            listener.onEvent(StringUtils.newEvent(85).setError(new AdError2(i, StringUtils.concat("额外错误信息:", i1))));
        }
    }

    @Override
    public void onVideoPlayPause() {
        super.onVideoPlayPause();
        AdLog.info("#5 native 视频暂停-->");
        AdEventListener listener = owner.listener;
        if (listener != null) {
            StringUtils.sendEvent(82, listener);
        }
    }

    @Override
    public void onVideoPlayReady() {
        super.onVideoPlayReady();
        AdLog.info("#5 native 视频准备好-->");
    }

    @Override
    public void onVideoPlayResume() {
        super.onVideoPlayResume();
        AdLog.info("#5 native 视频重载-->");
        AdEventListener listener = owner.listener;
        if (listener != null) {
            StringUtils.sendEvent(86, listener);
        }
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        AdLog.info("#5 native 视频加载成功-->");
        AdEventListener listener = owner.listener;
        if (listener != null) {
            StringUtils.sendEvent(81, listener);
        }

        AdLog.info("#5 native 视频开始-->");
        AdEventListener listener1 = owner.listener;
        if (listener1 != null) {
            StringUtils.sendEvent(83, listener1);
        }
    }
}
