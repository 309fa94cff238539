/*
 * Loads reward videos, full-screen videos and stream ads through the loaders for several networks,
 * shows them on Robolectric activities and checks the listener calls, exposure and click events
 * each one produces. loadShowAndClose drives a loader directly and follows the started intent into
 * the ad's activity. loadFromCache instead configures a one-ad waterfall and loads through AdCache
 * on another thread. The bidding test sets StandIn.prices by placement id so each container's ecpm
 * can be compared after the cache picks a winner. Listener interfaces are often replaced by
 * dynamic proxies that record each method name in events.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talrobex.ad.cache.AdBridgeLoader;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.StandIn;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdContainerTest {

    /**
     * Labels and method names recorded by the listeners, in call order. The loop tests clear it
     * between networks.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Test
    public void gdtRewardVideoIsShownRewardedAndClosed() throws Exception {
        loadShowAndClose(new GdtAdLoader(), "reward_1");
    }

    @Test
    public void kuaishouRewardVideoIsShownRewardedAndClosed() throws Exception {
        // Loads for platform id 4 fail until an app id is received, so one is supplied first.
        TestAdLoader.receiveKuaishouAppId();
        loadShowAndClose(new KsAdLoader(), "1001");
    }

    @Test
    public void biddingRewardVideosAreComparedByTheirSlotPricesAndTheLoserIsTold() throws Exception {
        // Drains pending work, then resets the shared config before turning on bidding with two
        // reward_video slots.
        TestAdLoader.drainThreadRunner();
        AdConfigCenter center = AdConfigCenter.getInstance();
        center.applyAdConfig(new JSONObject("{}"), false);
        center.biddingConfig = new BiddingAdConfig(new JSONObject("{\"configs\":{\"reward_video\":["
                + "{\"platform_id\":2,\"placement_id\":\"gdt_bid\"},{\"platform_id\":3,\"placement_id\":\"bd_bid\"}]}}"));
        // Prices are keyed by placement id. The test expects 70000 and 20000 to come back as ecpm
        // 700 and 200, so the sdk 3 slot wins.
        StandIn.prices.put("gdt_bid", 20000);
        StandIn.prices.put("bd_bid", 70000);
        final Context context = RuntimeEnvironment.getApplication();
        // The finally block restores biddingConfig and the prices so later tests in the shared
        // process see neither.
        try {
            AdContainer winner = (AdContainer) TestAdLoader.await(Executors.newSingleThreadExecutor().submit(
                    () -> AdCache.SingletonHolder.instance.loadCachedAd("test", null, "reward_video", context)));
            assertEquals(3, winner.sdkType);
            assertEquals(700, winner.ecpm);
            // The loser is cached only after the winner is returned, so the list is polled for up
            // to five seconds.
            long end = System.currentTimeMillis() + 5000;
            while (AdCache.SingletonHolder.instance.cacheMap.get("reward_video").isEmpty() && System.currentTimeMillis() < end) {
                Thread.yield();
            }
            AdContainer loser = (AdContainer) AdCache.SingletonHolder.instance.cacheMap.get("reward_video").get(0);
            assertEquals(200, loser.ecpm);
            // The loser's own sdk object holds the loss reason it was told.
            assertEquals(1, ((RewardVideoAD) loser.sdkAd).lossReason);
        } finally {
            center.biddingConfig = null;
            StandIn.prices.clear();
        }
    }

    /**
     * Loads through loader, shows the ad and follows the screen it starts. The ad activity is
     * built from the started intent, a long click on its content is expected to close it, and
     * onAdClosed must be the last listener call.
     */
    private void loadShowAndClose(AdLoader loader, String adId) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdRequest request = new AdRequest(host, "test");
        request.adType = "reward_video";
        request.adId = adId;
        // A one-element array lets the anonymous callback hand the result out.
        RewardAdResult[] loaded = new RewardAdResult[1];
        loader.loadRewardVideo(request, new AdCallback<RewardAdResult>() {
            @Override
            public void onSuccess(RewardAdResult ad) {
                loaded[0] = ad;
            }

            @Override
            public void onFailure(int code, String msg) {
                events.add("load failed " + code);
            }
        });
        // The load result is delivered on the main looper. If loading failed, loaded[0] stays null
        // and setting its listener throws.
        shadowOf(Looper.getMainLooper()).idle();
        AdContainer ad = (AdContainer) loaded[0];
        ad.listener = (RewardAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RewardAdListener.class}, (proxy, method, args) -> events.add(method.getName()));
        // showAd2 starts an activity instead of drawing in host. The test builds that activity
        // from the recorded intent so its lifecycle actually runs.
        ad.showAd2(host);

        Intent started = shadowOf(host).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // onAdFinished is expected once the screen is set up and the looper idled, before any
        // interaction. The event list serves as the failure message.
        assertTrue(events.toString(), events.contains("onAdFinished"));
        ViewGroup content = screen.findViewById(android.R.id.content);
        content.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertEquals("onAdClosed", events.get(events.size() - 1));
    }

    @Test
    public void eachNetworksFullScreenVideoPlaysInItsActivityAndIsClickedCompletedAndClosed() throws Exception {
        TestAdLoader.receiveKuaishouAppId();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = host.findViewById(android.R.id.content);
        // Pairs of sdk id and ad id. Each network's full-screen video is loaded through the cache
        // in turn.
        String[][] networks = {{"1", "tt_video"}, {"3", "bd_video"}, {"4", "3001"}};
        for (String[] network : networks) {
            FullScreenAdState ad = (FullScreenAdState) loadFromCache("full_screen_video", network[0], network[1], host);
            // Completion and close are tagged with the sdk type, so the assertion checks both came
            // from this network, in that order.
            ad.playbackListener = video -> events.add("complete " + video.sdkType);
            ad.listener = new AdBridgeLoader.SimpleListener() {
                @Override
                public void onAdClose(AdCandidate candidate) {
                    events.add("close " + candidate.sdkType);
                }
            };
            // Attaching to host and then calling onShow adds the video view as the last child of
            // host's content.
            ad.onActivityAttached(host);
            ad.onShow();
            shadowOf(Looper.getMainLooper()).idle();
            View video = content.getChildAt(content.getChildCount() - 1);
            // The click is expected to log a click event, and the long click to complete and close
            // the video.
            video.performClick();
            video.performLongClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(ad.exposed);
            assertTrue(TestAdLoader.adEvents().contains("click " + ad.getAdDesc()));
            // Exactly completion then close must be recorded, with nothing else.
            assertEquals(List.of("complete " + network[0], "close " + network[0]), events);
            events.clear();
        }
    }

    @Test
    public void gdtAndPangleStreamAdsGiveTheirViewWhichIsExposedClickedAndClosed() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        String[][] networks = {{"1", "tt_stream"}, {"2", "gdt_stream"}};
        for (String[] network : networks) {
            FeedAdWrapper ad = (FeedAdWrapper) loadFromCache("stream", network[0], network[1], host);
            ad.adListener = (FeedAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{FeedAdListener.class}, (proxy, method, args) -> events.add(method.getName()));
            // Each stream ad supplies a view that is added to container. That view's first child
            // is the placeholder that receives the clicks.
            container.addView(ad.getAdView(host));
            shadowOf(Looper.getMainLooper()).idle();
            View placeholder = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
            placeholder.performClick();
            placeholder.performLongClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(ad.exposed);
            assertTrue(TestAdLoader.adEvents().contains("click " + ad.getAdDesc()));
            assertEquals("onAdClosed", events.get(events.size() - 1));
            // Removing the views and clearing events keeps child index 0 and the last-event check
            // valid for the next network.
            container.removeAllViews();
            events.clear();
        }
    }

    /** The ad the cache loads at show time through the app's loader for the network. */
    private static AdCandidate loadFromCache(String adType, String sdk, String id, Context context) throws Exception {
        // Drains pending work and applies a long front_timeout before setting a single group with
        // one ad and no cpm.
        TestAdLoader.drainThreadRunner();
        AdConfigCenter.getInstance().applyAdConfig(new JSONObject("{\"front_timeout\":10000}"), false);
        AdConfigCenter.getInstance().applyAdCacheConfig(new JSONObject(
                "{\"" + adType + "\":[[{\"id\":\"" + id + "\",\"sdk\":" + sdk + "}]]}"));
        // Clears log lines left by earlier loads.
        ShadowLog.clear();
        // loadCachedAd runs off the test thread while the test blocks on await.
        return TestAdLoader.await(Executors.newSingleThreadExecutor().submit(
                () -> AdCache.SingletonHolder.instance.loadCachedAd("test", null, adType, context)));
    }
}
