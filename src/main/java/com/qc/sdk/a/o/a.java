package com.qc.sdk.a.o;

import android.app.Activity;
import android.view.ViewGroup;

import com.qc.sdk.ad.AdAgent;
import com.qc.sdk.ad.AdConfig;
import com.qc.sdk.ad.BannerAd;

/**
 * Plug-in factory of the own-API adapters, reached by reflection as CloudBridge.CLOUD_PACKAGE +
 * ".a.o.a".
 */
public class a {

    public static AdAgent b2(Activity activity, ViewGroup container, AdConfig config) {
        return new BannerAd(activity, container, config);
    }
}
