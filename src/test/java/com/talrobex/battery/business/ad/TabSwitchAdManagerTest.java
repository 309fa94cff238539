package com.talrobex.battery.business.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdConfigCenter;
import unnamed.AdLoaders;
import unnamed.PrefsUtils;
import unnamed.TestAdLoader;

@RunWith(RobolectricTestRunner.class)
public class TabSwitchAdManagerTest {

    @Test
    public void tabSwitchAdIsShownAsOftenAsTheDailyQuotaAllows() throws Exception {
        TestAdLoader.drainThreadRunner();
        TestAdLoader loader = new TestAdLoader();
        AdLoaders.register(2, loader);
        AdConfigCenter.getInstance().applyAdConfig(new JSONObject("{\"max_load_count\":1}"), false);
        AdConfigCenter.getInstance().applyAdCacheConfig(
                new JSONObject("{\"interstitial\":[[{\"id\":\"tab\",\"sdk\":2,\"cpm\":100}]]}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TabSwitchAdManager manager = new TabSwitchAdManager();

        manager.onTabSwitch(activity);
        long end = System.currentTimeMillis() + 10000;
        while (manager.cachedAd == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        TestAdLoader.TestAd ad = (TestAdLoader.TestAd) manager.cachedAd;
        assertTrue(ad.shown);
        ad.onClose();

        assertNull(manager.cachedAd);
        assertEquals(0, manager.remainingTimes);
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR),
                PrefsUtils.getInt("tab_switch_key", -1, "sp_mm_ad_times"));
        manager.onTabSwitch(activity);
        TestAdLoader.drainThreadRunner();
        assertEquals(0, new TabSwitchAdManager().remainingTimes);
        assertEquals(1, loader.requested.size());
    }
}
