/*
 * Three static factories, one per ad format, each wrapping the activity and the position's config
 * in a new adapter: i2 an InterstitialAdHolder, r2 a RewardAd2 returned as an
 * InterstitialController, and s2 a SplashAdHost that also takes the container, skip view,
 * auto-show flag and listener.
 */
package com.qc.sdk.s.o;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qc.sdk.ad.AdConfig;
import com.qc.sdk.ad.AdController;
import com.qc.sdk.ad.AdEventListener;
import com.qc.sdk.ad.InterstitialAdHolder;
import com.qc.sdk.ad.InterstitialController;
import com.qc.sdk.ad.RewardAd2;
import com.qc.sdk.ad.SplashAdHost;

/**
 * Plug-in factory of the Kuaishou adapters, reached by reflection as CloudBridge.CLOUD_PACKAGE +
 * ".s.o.a".
 */
public class a {

    public static InterstitialController i2(Activity activity, AdConfig config) {
        return new InterstitialAdHolder(activity, config);
    }

    public static InterstitialController r2(Activity activity, AdConfig config) {
        return new RewardAd2(activity, config);
    }

    public static AdController s2(Activity activity, AdConfig config, ViewGroup container, View skipView, boolean autoShow, AdEventListener listener) {
        return new SplashAdHost(activity, config, container, skipView, autoShow, listener);
    }
}
