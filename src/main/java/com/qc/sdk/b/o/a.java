package com.qc.sdk.b.o;

import android.app.Activity;

import com.qc.sdk.ad.AdConfig;
import com.qc.sdk.ad.ExpressInterstitialWrapper;
import com.qc.sdk.ad.InterstitialController;
import com.qc.sdk.ad.RewardAd3;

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
}
