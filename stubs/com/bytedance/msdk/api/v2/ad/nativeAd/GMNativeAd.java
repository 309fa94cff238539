package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;

import com.bytedance.msdk.api.GMAdEcpmInfo;

/**
 * Stand-in for the GroMore mediation SDK: a loaded native (express) ad. Nothing the project
 * calls loads one, so the stand-in only gives its shape; its listeners are told nothing here.
 */
public interface GMNativeAd {
    void setNativeAdListener(NativeAdListener listener);

    boolean hasDislike();

    void setDislikeCallback(Activity activity, DislikeCallback callback);

    void render();

    boolean isReady();

    void resume();

    GMAdEcpmInfo getShowEcpm();

    void destroy();

    /**
     * Told about the ad's render, show and clicks.
     */
    interface NativeAdListener {
    }

    /**
     * Told when the user closes the ad.
     */
    interface DislikeCallback {
    }
}
