/*
 * Updates TabSwitchAdManager's counters and persisted daily count when a tab-switch ad closes. It
 * also logs whether a shown ad was the first of its load.
 */
package unnamed;

import android.os.SystemClock;

import com.talrobex.ad.cache.AdBridgeLoader;
import com.talrobex.battery.business.ad.TabSwitchAdManager;

import java.util.Calendar;

public class TabSwitchAdListener extends AdBridgeLoader.SimpleListener {

    public final TabSwitchAdManager manager;

    public TabSwitchAdListener(TabSwitchAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClose(AdCandidate candidate) {
        candidate.destroy();
        // 一次加载如果是多个广告，就只会置为null一次
        if (candidate.loadIndex == 0) {
            manager.cachedAd = null;
            manager.remainingTimes -- ;
            // elapsedRealtime keeps counting through deep sleep and is not affected by wall-clock
            // changes, so a later interval check based on it stays consistent.
            manager.lastShowTime = SystemClock.elapsedRealtime();
            // Packs the remaining count into the thousands and the day of year into the low
            // digits. For example, 3 remaining on day 45 stores 3045. Day of year never exceeds
            // 366, so both parts can be recovered with /1000 and %1000.
            int f = manager.remainingTimes * 1000;
            PrefsUtils.putInt("tab_switch_key",
                    Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + f, "sp_mm_ad_times");
        }
        // This runs for every closed ad, including ads after the first one in the same load.
        manager.pendingCount--;
    }

    @Override
    public void onAdShow(AdCandidate candidate) {
        if (candidate.loadIndex != 0) {
            AdLogger.log("tab_switch_key", "TabSwitchAdTrigger " + "第二个广告show");
        } else {
            AdLogger.log("tab_switch_key", "TabSwitchAdTrigger " + "第一个广告show");
        }
    }
}
