package com.talrobex.battery.business.ad;

import android.app.Activity;

import com.talrobex.ad.cache.AdBridgeLoader;

import java.util.Calendar;

import unnamed.AdCallback;
import unnamed.AdCandidate;
import unnamed.AdConfigCenter;
import unnamed.PrefsUtils;
import unnamed.TabSwitchAdListener;

/**
 * The ad shown when the user switches tabs, at most the config's max load count times a day
 * (TabSwitchAdListener keeps the count as remaining * 1000 + day of year).
 */
public class TabSwitchAdManager {

    public final AdBridgeLoader loader = new AdBridgeLoader("interstitial");
    public AdCandidate cachedAd;
    public int remainingTimes;
    public long lastShowTime;
    /** ads loaded and not closed yet */
    public int pendingCount;

    public TabSwitchAdManager() {
        loader.setListener(new TabSwitchAdListener(this));
        int stored = PrefsUtils.getInt("tab_switch_key", -1, "sp_mm_ad_times");
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        remainingTimes = (stored >= 0 && stored % 1000 == today) ? stored / 1000
                : AdConfigCenter.getInstance().getMaxLoadCount();
    }

    /**
     * The user switched tabs: shows the tab-switch ad while the day's times last and none is open.
     */
    public void onTabSwitch(final Activity activity) {
        if (remainingTimes <= 0 || pendingCount > 0) {
            return;
        }
        pendingCount++;
        loader.load("tab_switch", activity, new AdCallback<AdCandidate>() {
            @Override
            public void onSuccess(AdCandidate ad) {
                cachedAd = ad;
                ad.show(activity, 0, null, null);
            }

            @Override
            public void onFailure(int code, String msg) {
                pendingCount--;
            }
        });
    }
}
