/*
 * Contract for a playable ad: a readiness check, an error callback with a code, a start call and
 * an integer state setter.
 */
package com.qc.sdk.ad;

public interface AdController3 {
    /**
     * 广告是否就绪
     */
    boolean isReady();

    /**
     * 错误回调
     */
    void onError(AdError2 error, int code);

    /**
     * 播放
     */
    void start();

    void setState(int state);

}
