/*
 * Supplies the ad layer with the app's settings and receives its events. Every config getter
 * returns null or an empty map, ad width comes from the screen, the new-user time comes from the
 * install time, and privacy and shielding always read as on. Each ad event becomes one log line
 * under the "ad_event" tag. When the app-id config arrives, the Kuaishou SDK is initialised and
 * the shared config is flagged ready.
 */
package com.talrobex.battery;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.kwad.sdk.api.KsAdSDK;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdCandidate;
import unnamed.AdConfig2;
import unnamed.AdConfigCenter;
import unnamed.AdEventDispatcher;
import unnamed.AdEventListener;
import unnamed.AdGroupConfig;
import unnamed.AdItem;
import unnamed.AdLogger;
import unnamed.AppIdConfig;

/**
 * The app's side of the ad layer: it keeps the fetched configs (no overrides or default
 * waterfalls), counts the user as new from the install time, logs the ad events, and sets up the
 * Kuaishou SDK with the app id the app-id config gives it.
 */
public class BatteryAdDelegate implements AdEventListener, AdEventDispatcher, AdConfigCenter.AppIdConfigListener {

    private final Context context;

    public BatteryAdDelegate(Context context) {
        this.context = context;
    }

    @Override
    public JSONObject getAdTypeConfig() {
        return null;
    }

    @Override
    public JSONObject getGoldAdTypeConfig() {
        return null;
    }

    @Override
    public JSONObject getNewUserAdTypeConfig() {
        return null;
    }

    @Override
    public JSONObject getAdExtraConfig() {
        return null;
    }

    @Override
    public JSONObject getAdPosConfig() {
        return null;
    }

    @Override
    public Map<String, AdGroupConfig> getDefaultAdPosConfigs() {
        // A fresh empty map, unlike the null the other config getters return.
        return new HashMap<>();
    }

    @Override
    public List<AdItem> getAdItems(String adType) {
        return null;
    }

    @Override
    public int getAdWidth(String adType) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The width in dp is pixels divided by density, truncated; for example, 1080 px at density
        // 2.75 gives 392.
        return (int) (metrics.widthPixels / metrics.density);
    }

    @Override
    public long getNewUserStartTime() {
        try {
            // firstInstallTime is in milliseconds and does not change when the app is updated, so
            // the new-user window starts at first install.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, 0 puts the start time at the epoch.
            return 0L;
        }
    }

    @Override
    public boolean isPrivacyAgreed() {
        return true;
    }

    @Override
    public boolean isShieldAdEnabled() {
        return true;
    }

    @Override
    public void onAdClicked(boolean clicked) {
    }

    @Override
    public void onFeedAdClosed(AdCandidate ad) {
    }

    @Override
    public void dispatch(String category, String value) {
        // For example, dispatch("load", "ok") logs "load: ok".
        AdLogger.log("ad_event", category + ": " + value);
    }

    @Override
    public void onShow(AdCandidate ad) {
        AdLogger.log("ad_event", "show " + ad.getAdDesc());
    }

    @Override
    public void onExpose(AdCandidate ad) {
        AdLogger.log("ad_event", "expose " + ad.getAdDesc());
    }

    @Override
    public void onClick(AdCandidate ad) {
        AdLogger.log("ad_event", "click " + ad.getAdDesc());
    }

    @Override
    public void onError(AdCandidate ad) {
        AdLogger.log("ad_event", "error " + ad.getAdDesc());
    }

    @Override
    public void onComplete(AdCandidate ad) {
        AdLogger.log("ad_event", "complete " + ad.getAdDesc());
    }

    /** Kuaishou loads are let through only once its SDK is set up with the "ks" app id. */
    @Override
    public void onConfigReceived(AppIdConfig config) {
        // A null config or a missing "ks" entry leaves ksAppId null, and the empty check then
        // skips init.
        String ksAppId = config == null ? null : config.appIds.get("ks");
        // The ready flag is set only when KsAdSDK.init reports success; a failed init leaves the
        // flag as it was.
        if (!TextUtils.isEmpty(ksAppId) && KsAdSDK.init(context, ksAppId)) {
            AdConfig2.ConfigHolder.INSTANCE.ksSdkReady = true;
        }
    }
}
