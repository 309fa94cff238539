package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.GMAdEcpmInfo;

/**
 * Stand-in for the GroMore mediation SDK: a loaded reward video. Nothing the project calls loads
 * one, so the stand-in only gives its shape.
 */
public interface GMRewardAd {
    void setRewardAdListener(GMRewardedAdListener listener);

    void showRewardAd(Activity activity);

    boolean isReady();

    GMAdEcpmInfo getShowEcpm();

    void destroy();
}
