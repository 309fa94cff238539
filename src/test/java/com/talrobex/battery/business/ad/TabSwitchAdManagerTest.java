/*
 * Drives TabSwitchAdManager under Robolectric with ad configs applied through AdConfigCenter.
 * switchTab applies an interstitial waterfall, clears the log, triggers a tab switch and runs the
 * main looper until the manager holds an ad. Tests then click, long-click or close that ad and
 * check the events recorded by TestAdLoader, the manager's remaining quota and pending count, and
 * the views added to the activity. Quota, cache config, position config and bidding config are
 * shared between tests through AdConfigCenter and prefs, so some tests reset them.
 */
package com.talrobex.battery.business.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.qc.sdk.R;
import com.qc.sdk.ad.CacheFactory;
import com.qc.sdk.ad.TestAdServer;
import com.qc.sdk.server.AdServerStandIn;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowLog;

import unnamed.AdCache;
import unnamed.AdCandidate;
import unnamed.AdConfigCenter;
import unnamed.BiddingAdConfig;
import unnamed.AdLoaders;
import unnamed.PrefsUtils;
import unnamed.TestAdLoader;

@RunWith(RobolectricTestRunner.class)
public class TabSwitchAdManagerTest {

    @Test
    public void tabSwitchAdIsShownAsOftenAsTheDailyQuotaAllows() throws Exception {
        TestAdLoader.drainThreadRunner();
        TestAdLoader loader = new TestAdLoader();
        // Loads for sdk 2 go to this loader, so requested counts every load the manager makes.
        AdLoaders.register(2, loader);
        // A quota of one ad a day.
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
        // Closing clears cachedAd, takes the quota to 0 and stores today's day of year under
        // tab_switch_key in the sp_mm_ad_times prefs.
        ad.onClose();

        assertNull(manager.cachedAd);
        assertEquals(0, manager.remainingTimes);
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR),
                PrefsUtils.getInt("tab_switch_key", -1, "sp_mm_ad_times"));
        // With the quota used up, this switch makes no new request: requested stays at 1, and a
        // new manager reads 0 remaining for the same day.
        manager.onTabSwitch(activity);
        TestAdLoader.drainThreadRunner();
        assertEquals(0, new TabSwitchAdManager().remainingTimes);
        assertEquals(1, loader.requested.size());
    }

    @Test
    public void eachNetworksInterstitialIsShownExposedClickedAndClosedOnATabSwitch() throws Exception {
        TestAdLoader.drainThreadRunner();
        TestAdLoader.receiveKuaishouAppId();
        AdConfigCenter.getInstance().applyAdConfig(new JSONObject("{\"max_load_count\":9,\"front_timeout\":10000}"), false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        TabSwitchAdManager manager = new TabSwitchAdManager();
        // Each pair is an sdk type and its slot id, one network per round on the same manager.
        String[][] networks = {{"1", "tt_tab"}, {"2", "gdt_tab"}, {"3", "bd_tab"}, {"4", "2001"}};
        for (String[] network : networks) {
            // The count from before the switch is the index at which the shown view is added.
            int children = content.getChildCount();
            int remaining = manager.remainingTimes;
            AdCandidate ad = switchTab(manager, activity, "{\"interstitial\":[[{\"id\":\"" + network[1] + "\",\"sdk\":" + network[0] + "}]]}");
            assertEquals(network[0], String.valueOf(ad.sdkType));
            assertTrue(network[0], ad.exposed);
            assertEquals(children + 1, content.getChildCount());
            View shown = content.getChildAt(children);
            shown.performClick();
            // The click must record a click event; after the long click the view is gone and
            // cachedAd is null.
            shown.performLongClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(network[0], TestAdLoader.adEvents().contains("show " + ad.getAdDesc()));
            assertTrue(network[0], TestAdLoader.adEvents().contains("click " + ad.getAdDesc()));
            assertNull(manager.cachedAd);
            // Each shown ad takes one from the quota and leaves nothing pending.
            assertEquals(remaining - 1, manager.remainingTimes);
            assertEquals(0, manager.pendingCount);
            assertEquals(children, content.getChildCount());
        }
    }

    @Test
    public void fullScreenVideosOfTheTabSwitchPositionPlayOverTheActivityOnATabSwitch() throws Exception {
        TestAdLoader.drainThreadRunner();
        AdConfigCenter center = AdConfigCenter.getInstance();
        TestAdLoader.receiveKuaishouAppId();
        center.applyAdConfig(new JSONObject("{\"max_load_count\":9,\"front_timeout\":10000}"), false);
        // Gives the tab_switch position only full_screen_video items; the finally block sets it
        // back to null so later tests see no position config.
        center.applyAdPosConfig(new JSONObject("{\"tab_switch\":{\"items\":[{\"type\":\"full_screen_video\",\"weight\":1}]}}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        TabSwitchAdManager manager = new TabSwitchAdManager();
        String[][] networks = {{"1", "tt_video"}, {"3", "bd_video"}, {"4", "3001"}};
        try {
            for (String[] network : networks) {
                int remaining = manager.remainingTimes;
                AdCandidate ad = switchTab(manager, activity, "{\"full_screen_video\":[[{\"id\":\"" + network[1] + "\",\"sdk\":" + network[0] + "}]]}");
                assertEquals("full_screen_video", ad.adType);
                assertEquals(network[0], String.valueOf(ad.sdkType));
                assertTrue(network[0], ad.exposed);
                // The last child is the playing video; a long click closes it.
                content.getChildAt(content.getChildCount() - 1).performLongClick();
                shadowOf(Looper.getMainLooper()).idle();

                // switchTab clears the log, so exactly one tab_switch_key entry is written per
                // switch.
                assertEquals(1, ShadowLog.getLogsForTag("tab_switch_key").size());
                assertNull(manager.cachedAd);
                assertEquals(remaining - 1, manager.remainingTimes);
                assertEquals(0, manager.pendingCount);
            }
        } finally {
            center.applyAdPosConfig(null);
        }
    }

    @Test
    public void inHouseInterstitialIsShownInItsDialogExposedClickedAndClosedOnATabSwitch() throws Exception {
        AdServerStandIn server = TestAdServer.start();
        TestAdLoader.drainThreadRunner();
        AdConfigCenter.getInstance().applyAdConfig(new JSONObject("{\"max_load_count\":9,\"front_timeout\":10000}"), false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the video of the first ad the server gives plays (as 3 s of media) from the SDK's cache,
        // or from the server while the dialog's own preload of it is still running
        String videoUrl = server.baseUrl + "/media/video.mp4?id=ad1";
        // Both sources are registered with a 3000 ms duration and no preparation delay, so the
        // player finds media whichever one the dialog uses.
        Uri video = Uri.fromFile(CacheFactory.getInstance().getProxy(activity).getVideoFile(videoUrl));
        for (Uri source : new Uri[] {video, Uri.parse(videoUrl)}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, source, null), new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
        TabSwitchAdManager manager = new TabSwitchAdManager();
        int remaining = manager.remainingTimes;
        // Sdk 6 with slot pos26, served by the test ad server.
        AdCandidate ad = switchTab(manager, activity, "{\"interstitial\":[[{\"id\":\"pos26\",\"sdk\":6}]]}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestAdLoader.adEvents().contains("show " + ad.getAdDesc()));
        dialog.findViewById(R.id.qc_i_tv_btn).performClick();
        // The two clicks together must record a click event and close the dialog.
        dialog.findViewById(R.id.qc_rd_c_c).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Stopped before the asserts, so a failing assert does not leave it running.
        server.stop();

        assertTrue(TestAdLoader.adEvents().contains("click " + ad.getAdDesc()));
        assertFalse(dialog.isShowing());
        assertNull(manager.cachedAd);
        assertEquals(remaining - 1, manager.remainingTimes);
    }

    @Test
    public void biddingInterstitialsTellTheirNetworksWinAndLoss() throws Exception {
        TestAdLoader.drainThreadRunner();
        AdConfigCenter center = AdConfigCenter.getInstance();
        center.applyAdConfig(new JSONObject("{\"max_load_count\":9,\"front_timeout\":10000}"), false);
        // Two bidders, sdk 2 and sdk 3; the cache waterfall below is empty, so only bidding
        // supplies candidates.
        center.biddingConfig = new BiddingAdConfig(new JSONObject("{\"configs\":{\"interstitial\":["
                + "{\"platform_id\":2,\"placement_id\":\"gdt_bid\"},{\"platform_id\":3,\"placement_id\":\"bd_bid\"}]}}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdCandidate winner = switchTab(new TabSwitchAdManager(), activity, "{\"interstitial\":[]}");
        long end = System.currentTimeMillis() + 5000;
        List<AdCandidate> cached = AdCache.SingletonHolder.instance.cacheMap.get("interstitial");
        // The other bidder's ad is put in AdCache's interstitial list off the test thread; this
        // waits up to 5 s without idling the looper.
        while ((cached == null || cached.isEmpty()) && System.currentTimeMillis() < end) {
            Thread.yield();
            cached = AdCache.SingletonHolder.instance.cacheMap.get("interstitial");
        }
        // Reset before the asserts, so a failing assert leaves no bidding config for later tests.
        center.biddingConfig = null;
        AdCandidate loser = cached.get(0);

        assertTrue(winner.exposed);
        UnifiedInterstitialAD gdt = (UnifiedInterstitialAD) (winner.sdkType == 2 ? winner : loser).sdkAd;
        ExpressInterstitialAd baidu = (ExpressInterstitialAd) (winner.sdkType == 3 ? winner : loser).sdkAd;
        // The winner's network ad gets win price 0 and no loss reason; a losing sdk 2 ad gets no
        // win price and loss reason 1, a losing sdk 3 ad loss reason 203.
        assertEquals(winner.sdkType == 2 ? "0 null" : "null 1", gdt.winPrice + " " + gdt.lossReason);
        assertEquals(winner.sdkType == 3 ? "0 null" : "null 203", baidu.winPrice + " " + baidu.lossReason);
    }

    /** A tab switch with the given interstitial waterfall: the ad shown. */
    private static AdCandidate switchTab(TabSwitchAdManager manager, Activity activity, String cacheConfig) throws Exception {
        // The new waterfall must be in place before onTabSwitch reads it.
        AdConfigCenter.getInstance().applyAdCacheConfig(new JSONObject(cacheConfig));
        ShadowLog.clear();
        manager.onTabSwitch(activity);
        long end = System.currentTimeMillis() + 10000;
        // May end with cachedAd still null after 10 s; the extra idle then runs the tasks posted
        // as the ad was shown.
        while (manager.cachedAd == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return manager.cachedAd;
    }
}
