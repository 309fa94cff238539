/*
 * Checks how AdConfigCenter parses and persists configs. It covers the groups fetched from
 * AdConfigServer, the sample-rate range, the new-user window, the daily reset of the cache count
 * and the capped, throttled counting of load failures. It also checks that loads for platform id 4
 * are held back until the app-id config sets up KsAdSDK. Persisted values are read back through
 * PrefsUtils from the ad_configs_file and ad_load_failed_file_name preferences. Background work
 * and the main looper are drained before each assertion so queued writes and callbacks have run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.kwad.sdk.api.KsAdSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdConfigCenterTest {

    /**
     * Shared singleton. setUp only drains pending work, so each test sets the config it relies on.
     */
    private final AdConfigCenter center = AdConfigCenter.getInstance();

    @Before
    public void setUp() throws Exception {
        TestAdLoader.drainThreadRunner();
    }

    @Test
    public void configsFromTheServerAreStoredAndAppliedKeepingOnlyNonEmptyGroups() throws Exception {
        AdConfigServer server = new AdConfigServer();
        // splash has one filled group and one empty group, feed has only an empty group, and x and
        // extras are not group lists. The test expects only the filled splash group to survive,
        // feed to map to an empty list, and the other keys to be tolerated.
        server.configs.put("adTypeConfig", "{\"splash\":[[{\"id\":\"s1\",\"sdk\":2,\"cpm\":100}],[]],\"x\":\"y\",\"feed\":[[]],\"extras\":{}}");
        server.configs.put("adExtraConfig", "{\"sample_rate\":0.5,\"cache_times\":4}");
        TestAdLoader.fetchConfigs(server);
        // Fetching also asks the server for biddingAdConfig, even though none is set here.
        assertTrue(server.requested.contains("biddingAdConfig"));
        assertEquals(1, center.adTypeCache.get("splash").size());
        assertEquals("s1", center.adTypeCache.get("splash").get(0).get(0).getId());
        assertTrue(center.adTypeCache.get("feed").isEmpty());
        assertTrue(center.isSampleRateValid());
        // cache_times from adExtraConfig is stored under the cache-times key, and the raw
        // adTypeConfig string is stored as well.
        assertEquals(4, PrefsUtils.getInt("sharepref_key_cache_ad_times", 0, "ad_configs_file"));
        assertTrue(PrefsUtils.getString("sharepref_key_adTypeConfig", "", "ad_configs_file").contains("s1"));
    }

    @Test
    public void sampleRateMustLieStrictlyBetweenZeroAndOne() throws Exception {
        // 1 fails the check and 0.01 passes, so the upper bound is exclusive. The earlier test's
        // 0.5 also passed.
        center.applyAdConfig(new JSONObject("{\"sample_rate\":1}"), false);
        assertFalse(center.isSampleRateValid());
        center.applyAdConfig(new JSONObject("{\"sample_rate\":0.01}"), false);
        assertTrue(center.isSampleRateValid());
    }

    @Test
    public void newUserWindowCountsHoursFromTheInstall() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        // Installed two hours ago. A 24-hour window still covers this user, but a 1-hour window
        // has passed, so isCacheValid goes from true to false.
        info.firstInstallTime = System.currentTimeMillis() - 2 * 3600 * 1000L;
        // Reinstalls the package info so the package manager returns the changed firstInstallTime.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        center.applyNewUserCacheConfig(new JSONObject("{\"extras\":{\"new_user_time\":24}}"));
        assertTrue(center.isCacheValid());
        center.applyNewUserCacheConfig(new JSONObject("{\"extras\":{\"new_user_time\":1}}"));
        assertFalse(center.isCacheValid());
    }

    @Test
    public void cacheCountIsResetOnceADay() throws Exception {
        // Marks a save as just made, so an applyAdConfig on the same day keeps the stored count of
        // 1 and ignores cache_times 7.
        PrefsUtils.putLong("sharepref_key_last_save_cache_ad_config_time", System.currentTimeMillis(), "ad_configs_file");
        AdConfigCenter.saveCacheTimes(1);
        center.applyAdConfig(new JSONObject("{\"cache_times\":7}"), false);
        assertEquals(1, PrefsUtils.getInt("sharepref_key_cache_ad_times", 0, "ad_configs_file"));
        // Moving the last save two days back lets the same config overwrite the count with 7.
        PrefsUtils.putLong("sharepref_key_last_save_cache_ad_config_time", System.currentTimeMillis() - 2 * 86400000L, "ad_configs_file");
        center.applyAdConfig(new JSONObject("{\"cache_times\":7}"), false);
        assertEquals(7, PrefsUtils.getInt("sharepref_key_cache_ad_times", 0, "ad_configs_file"));
    }

    @Test
    public void loadFailuresAreCountedUpToTheMaximumAndStoredAtMostEveryFiveSeconds() throws Exception {
        // p1's failure limit for splash is 2. The in-memory map is cleared because the center is
        // shared across tests.
        center.frontAdTypeConfig = new AdConfigFilter(new JSONObject("{\"max_failed_count\":{\"splash\":{\"p1\":2}}}"));
        center.failedCountMap.clear();
        // Idling six seconds first puts the next store outside any five-second window left by an
        // earlier write.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Three failures against a limit of 2: the count stops at 2, and the throttle lets only
        // the first store through, so the preference holds 1.
        for (int i = 0; i < 3; i++) {
            center.onAdLoadFailed("test", "unit1", "splash", "p1");
        }
        TestAdLoader.drainThreadRunner();
        assertEquals(Integer.valueOf(2), center.failedCountMap.get("unit1"));
        assertEquals(1, PrefsUtils.getPreferences("ad_load_failed_file_name").getInt("unit1", 0));
        // Six seconds later, one more failure may store again, and the stored value catches up to
        // the in-memory 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        center.onAdLoadFailed("test", "unit1", "splash", "p1");
        TestAdLoader.drainThreadRunner();
        assertEquals(2, PrefsUtils.getPreferences("ad_load_failed_file_name").getInt("unit1", 0));
    }

    @Test
    public void kuaishouLoadsWaitUntilTheAppIdConfigSetsUpItsSdk() throws Exception {
        // as at a fresh start: the app-id config has not answered yet
        AdConfig2.ConfigHolder.INSTANCE.ksSdkReady = false;
        AdRequest request = new AdRequest(RuntimeEnvironment.getApplication(), "test");
        request.platformId = 4;
        request.adId = "1001";
        final List<String> loaded = new CopyOnWriteArrayList<>();
        AdCallback<AdCandidate> callback = new AdCallback<AdCandidate>() {
            @Override
            public void onSuccess(AdCandidate ad) {
                loaded.add(ad.getAdDesc());
            }

            @Override
            public void onFailure(int code, String msg) {
                loaded.add("failed " + code);
            }
        };
        // Each listed type is refused while the flag is false. Each refusal reports failure code 0
        // and writes an ad_log line.
        for (String type : new String[] {"splash", "interstitial", "full_screen_video", "native", "reward_video"}) {
            request.adType = type;
            // adTypeCode is taken from the same holder so it matches adType.
            request.adTypeCode = AdConfig2.ConfigHolder.INSTANCE.getAdTypeCode(type);
            CacheLoadTask.load(request, callback);
        }
        // Callbacks arrive through the main looper, so it is idled before loaded is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[failed 0, failed 0, failed 0, failed 0, failed 0]", loaded.toString());
        loaded.clear();
        assertTrue(ShadowLog.getLogsForTag("ad_log").stream().anyMatch(log -> log.msg.contains("ks sdk is don't init")));

        AdConfigServer server = new AdConfigServer();
        server.configs.put("appIdConfig", "{\"ks\":\"ks_app_7\"}");
        // Applying appIdConfig sets KsAdSDK.appId and readies the sdk. The same request, left at
        // the last type, reward_video, now loads.
        TestAdLoader.fetchConfigs(server);
        assertEquals("ks_app_7", KsAdSDK.appId);
        CacheLoadTask.load(request, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[reward_video sdk:4 id:1001 cpm:0]", loaded.toString());
    }
}
