/*
 * Drives AdCache.loadCachedAd through its waterfall, bidding and cache-hit paths, with
 * AdConfigCenter configured per test and TestAdLoader registered for sdk 2 and 4, so the returned
 * ads and the ids the loader was asked for can be checked. Each test applies a config, calls
 * loadAtShowTime and inspects the returned candidate, the loader's request list and
 * cache.cacheMap. The center and cache are shared singletons, so setUp resets config and bidding
 * before each test. awaitCached polls for the ads the cache stores after it hands out a winner.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {

    /**
     * Both are process-wide singletons, so state one test leaves behind is seen by the next unless
     * setUp clears it.
     */
    private final AdConfigCenter center = AdConfigCenter.getInstance();
    private final AdCache cache = AdCache.SingletonHolder.instance;
    /**
     * JUnit makes a new test instance per test, so each test gets its own loader. Its requested
     * list records the ad ids asked of it, in order.
     */
    private final TestAdLoader loader = new TestAdLoader();

    @Before
    public void setUp() throws Exception {
        // Drains pending background work before the shared singletons are reset.
        TestAdLoader.drainThreadRunner();
        // sdk 2 and 4 both route to this one loader, so a single requested list shows every
        // request the tests make.
        AdLoaders.register(2, loader);
        AdLoaders.register(4, loader);
        // An empty ad config and a null biddingConfig put each test on the waterfall path with
        // default settings unless it sets more.
        center.applyAdConfig(new JSONObject("{}"), false);
        center.biddingConfig = null;
    }

    /**
     * Calls loadCachedAd for placement "test" off the test thread and blocks in TestAdLoader.await
     * until the candidate arrives.
     */
    private AdCandidate loadAtShowTime(final String adType) throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        Future<AdCandidate> future = Executors.newSingleThreadExecutor().submit(new Callable<AdCandidate>() {
            @Override
            public AdCandidate call() {
                return cache.loadCachedAd("test", null, adType, context);
            }
        });
        return TestAdLoader.await(future);
    }

    /** The comparison's losers are cached just after the winner is handed out: waits for the first. */
    private AdCandidate awaitCached(String adType) {
        // Polls for up to five seconds. Past the deadline it still reads index 0, so a list that
        // is still empty fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 5000;
        while (cache.cacheMap.get(adType).isEmpty() && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        return cache.cacheMap.get(adType).get(0);
    }

    @Test
    public void waterfallFallsThroughAFailedGroupToTheNextOne() throws Exception {
        // Three single-ad groups. fail1 is expected to fail, so the waterfall moves on and fill at
        // 300 is returned.
        center.applyAdCacheConfig(new JSONObject("{\"interstitial\":[[{\"id\":\"fail1\",\"sdk\":2,\"cpm\":500}],"
                + "[{\"id\":\"fill\",\"sdk\":2,\"cpm\":300}],[{\"id\":\"low\",\"sdk\":2,\"cpm\":100}]]}"));
        AdCandidate ad = loadAtShowTime("interstitial");
        assertEquals("fill", ad.getId());
        assertEquals(300, ad.ecpm);
        // The request list shows the waterfall stopped at the first group that filled: low was
        // never requested.
        assertEquals("[fail1, fill]", loader.requested.toString());
    }

    @Test
    public void biddingPicksTheHigherPriceAndTellsWinAndLoss() throws Exception {
        // Two bidding slots, sdk 2 and sdk 4, both served by the test loader. The test expects
        // bid700 to come back at ecpm 700 and bid200 at 200.
        center.biddingConfig = new BiddingAdConfig(new JSONObject("{\"configs\":{\"reward_video\":["
                + "{\"platform_id\":2,\"placement_id\":\"bid200\"},{\"platform_id\":4,\"placement_id\":\"bid700\"}]}}"));
        TestAdLoader.TestAd winner = (TestAdLoader.TestAd) loadAtShowTime("reward_video");
        assertEquals(700, winner.ecpm);
        // won and lossReason hold what the cache told each bidder. The winner is told it won, and
        // the loser, cached afterwards, gets loss reason 1.
        assertTrue(winner.won);
        TestAdLoader.TestAd loser = (TestAdLoader.TestAd) awaitCached("reward_video");
        assertEquals(200, loser.ecpm);
        assertEquals(1, loser.lossReason);
    }

    @Test
    public void cachedAdIsServedAndAnExpiredOnePurged() throws Exception {
        // Only common_effective_time is set, and it applies to the native ads cached below.
        center.applyAdConfig(new JSONObject("{\"common_effective_time\":60000}"), false);
        AdRequest request = new AdRequest(RuntimeEnvironment.getApplication(), "test");
        request.adType = "native";
        request.adId = "old";
        request.defaultPrice = 900;
        AdCandidate expired = new TestAdLoader.TestAd(request);
        // Expired a millisecond ago, so it must be dropped even though its price of 900 beats the
        // fresh ad's 400.
        expired.expireTime = System.currentTimeMillis() - 1;
        request.adId = "fresh";
        request.defaultPrice = 400;
        AdCandidate fresh = new TestAdLoader.TestAd(request);
        // The fresh ad is added before the expired one, so the expired ad does not win merely by
        // coming first.
        cache.putToCache("test", fresh, "native");
        cache.putToCache("test", expired, "native");
        assertSame(fresh, loadAtShowTime("native"));
        // The list ends empty: the fresh ad left by being served and the expired one by being
        // purged. Because a cached ad was available, no network request was made.
        assertTrue(cache.cacheMap.get("native").isEmpty());
        assertTrue(loader.requested.isEmpty());
    }

    @Test
    public void waterfallFromTheConfigServerPicksTheHigherPriceAndTheAdsCarryTheirIdAndCpm() throws Exception {
        // Configs go through AdConfigServer and fetchConfigs rather than being applied directly.
        // sdk 1 and 3 are not registered in setUp.
        AdConfigServer server = new AdConfigServer();
        server.configs.put("adTypeConfig", "{\"interstitial\":[[{\"id\":\"tt300\",\"sdk\":1,\"cpm\":300}],"
                + "[{\"id\":\"bd450\",\"sdk\":3,\"cpm\":450}]]}");
        // With merge_count 2 the test expects both groups to be loaded and compared, so bd450 at
        // 450 wins and tt300 is cached afterwards.
        server.configs.put("frontAdTypeConfig", "{\"merge_count\":2}");
        server.configs.put("adExtraConfig", "{\"front_timeout\":10000}");
        TestAdLoader.fetchConfigs(server);
        AdCandidate ad = loadAtShowTime("interstitial");
        assertEquals("interstitial sdk:3 id:bd450 cpm:450", ad.getAdDesc());
        assertEquals("interstitial sdk:1 id:tt300 cpm:300", awaitCached("interstitial").getAdDesc());
        // The loaded tt300 ad is expected to be logged under this exact event string.
        assertTrue(TestAdLoader.adEvents().contains("hierarchy: interstitial_toutiao_300_suc"));
    }

    @Test
    public void smallFeedPositionLoadsANativeAd() throws Exception {
        // The test expects a small_feed ad from sdk 3 to come back as a NativeAdWrapper whose
        // description carries its type, sdk, id and cpm.
        center.applyAdCacheConfig(new JSONObject("{\"small_feed\":[[{\"id\":\"bdfeed\",\"sdk\":3,\"cpm\":100}]]}"));
        AdCandidate ad = loadAtShowTime("small_feed");
        assertTrue(ad instanceof NativeAdWrapper);
        assertEquals("small_feed sdk:3 id:bdfeed cpm:100", ad.getAdDesc());
    }

    @Test
    public void cachedSplashIsServedWhileOnlyTheSplashTimeIsSet() throws Exception {
        // Only splash_effective_time is set, yet the cached splash is served with no request, so
        // the splash time alone enables splash caching.
        center.applyAdConfig(new JSONObject("{\"splash_effective_time\":60000}"), false);
        AdRequest request = new AdRequest(RuntimeEnvironment.getApplication(), "test");
        request.adType = "splash";
        request.adId = "cached";
        AdCandidate cached = new TestAdLoader.TestAd(request);
        cache.putToCache("test", cached, "splash");
        assertSame(cached, loadAtShowTime("splash"));
        assertTrue(loader.requested.isEmpty());
    }
}
