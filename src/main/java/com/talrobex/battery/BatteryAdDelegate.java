package com.talrobex.battery;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdCandidate;
import unnamed.AdEventDispatcher;
import unnamed.AdEventListener;
import unnamed.AdGroupConfig;
import unnamed.AdItem;
import unnamed.AdLogger;

/**
 * The app's side of the ad layer: it keeps the fetched configs (no overrides or default
 * waterfalls), counts the user as new from the install time, and logs the ad events.
 */
public class BatteryAdDelegate implements AdEventListener, AdEventDispatcher {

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
        return new HashMap<>();
    }

    @Override
    public List<AdItem> getAdItems(String adType) {
        return null;
    }

    @Override
    public int getAdWidth(String adType) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density);
    }

    @Override
    public long getNewUserStartTime() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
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
}
