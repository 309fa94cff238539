/*
 * Two static factory methods each build and return a new ad object from the arguments they are
 * given; the class keeps no fields, so it holds no state between calls.
 */
package com.qc.sdk.y.o;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qc.sdk.ad.AdAgent;
import com.qc.sdk.ad.AdConfig;
import com.qc.sdk.ad.AdController;
import com.qc.sdk.ad.AdEventListener;
import com.qc.sdk.ad.BannerAd2;
import com.qc.sdk.ad.SplashAdWrapper;

/**
 * Plug-in factory of the GDT adapters, reached by reflection as CloudBridge.CLOUD_PACKAGE +
 * ".y.o.a".
 */
public class a {

    /**
     * Every argument goes straight to a new SplashAdWrapper; autoShow and skipView are not checked
     * here.
     */
    public static AdController s2(Activity activity, AdConfig config, ViewGroup container, View skipView, boolean autoShow, AdEventListener listener) {
        return new SplashAdWrapper(activity, config, container, skipView, autoShow, listener);
    }

    public static AdAgent b2(Activity activity, ViewGroup container, AdConfig config) {
        return new BannerAd2(activity, container, config);
    }
}
