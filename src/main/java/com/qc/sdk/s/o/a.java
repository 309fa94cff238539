package com.qc.sdk.s.o;

import android.app.Activity;

import com.qc.sdk.ad.AdConfig;
import com.qc.sdk.ad.InterstitialAdHolder;
import com.qc.sdk.ad.InterstitialController;
import com.qc.sdk.ad.RewardAd2;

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
}
