/*
 * Three static factories, each building one controller from an activity and an ad config: i2
 * returns an ExpressInterstitialWrapper, r2 a RewardAd3 typed as InterstitialController, and s2 a
 * SplashController.
 */
package com.qc.sdk.b.o;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qc.sdk.ad.AdConfig;
import com.qc.sdk.ad.AdController;
import com.qc.sdk.ad.AdEventListener;
import com.qc.sdk.ad.ExpressInterstitialWrapper;
import com.qc.sdk.ad.InterstitialController;
import com.qc.sdk.ad.RewardAd3;
import com.qc.sdk.ad.SplashController;

/**
 * Plug-in factory of the Baidu adapters, reached by reflection as CloudBridge.CLOUD_PACKAGE +
 * ".b.o.a".
 */
public class a {

    public static InterstitialController i2(Activity activity, AdConfig config) {
        return new ExpressInterstitialWrapper(activity, config);
    }

    public static InterstitialController r2(Activity activity, AdConfig config) {
        return new RewardAd3(activity, config);
    }

    /**
     * The container, skip view, auto-show flag and listener go to SplashController unchanged, in
     * the order received.
     */
    public static AdController s2(Activity activity, AdConfig config, ViewGroup container, View skipView, boolean autoShow, AdEventListener listener) {
        return new SplashController(activity, config, container, skipView, autoShow, listener);
    }
}
