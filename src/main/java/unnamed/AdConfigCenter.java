package unnamed;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talrobex.ad.cheating.AntiCheatingConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton holding ad configuration. Each cache maps a key to a list of groups, and every kept
 * group is a non-empty list of AdItem. The fields are written from the config callbacks and read
 * from ThreadRunner tasks.
 */
public class AdConfigCenter {
    public final Map<String, List<List<AdItem>>> adTypeCache = new ConcurrentHashMap<>();
    public final Map<String, List<List<AdItem>>> goldAdCache = new ConcurrentHashMap<>();
    public final Map<String, List<List<AdItem>>> newUserAdCache = new ConcurrentHashMap<>();
    public AdSwitchConfig adConfig;
    public AdCpmThreshold adExtras;
    public AdCpmThreshold.GoldTimeBiddingConfig goldExtras;
    public AdCpmThreshold.NewUserBiddingConfig newUserExtras;
    public AdConfigFilter frontAdTypeConfig;
    public final Map<String, Integer> showCountMap = new ConcurrentHashMap<>();

    public Map<String, AdGroupConfig> adPosMap;

    public final Map<String, Integer> failedCountMap = new ConcurrentHashMap<>();
    public final Map<String, AdGroupConfig> frontAdPosMap = new ConcurrentHashMap<>();

    public volatile boolean initialized;

    public BiddingAdConfig biddingConfig;
    public AppIdConfigListener appIdListener;

    public volatile long lastSaveFailedCountTime;
    public AtomicBoolean failedCountDirty = new AtomicBoolean(false);
    public long lastResetFrontConfigTime;

    /**
     * Only SingletonHolder calls this. The last front-config reset time is read from prefs once,
     * here.
     */
    private AdConfigCenter() {
        lastResetFrontConfigTime = PrefsUtils.getLong("last_reset_front_config_time", 0L, "ad_configs_file");
    }

    public static AdConfigCenter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * A config from the delegate wins over the argument. If both are null, adExtras keeps its old
     * value but adTypeCache is still cleared.
     */
    public final void applyAdCacheConfig(JSONObject jSONObject) {
        JSONObject updated = AdConfig2.ConfigHolder.INSTANCE.delegate.getAdTypeConfig();
        JSONObject jsonObject = (updated != null) ? updated : jSONObject;
        if (jsonObject != null) {
            JSONObject obj = jsonObject.optJSONObject("extras");
            adExtras = new AdCpmThreshold(obj);
        }
        parseAdTypeMap(jsonObject, adTypeCache);
    }

    public final void applyGoldCacheConfig(JSONObject jSONObject) {
        JSONObject updated = AdConfig2.ConfigHolder.INSTANCE.delegate.getGoldAdTypeConfig();
        JSONObject jsonObject = (updated != null) ? updated : jSONObject;
        if (jsonObject != null) {
            JSONObject obj = jsonObject.optJSONObject("extras");
            goldExtras = new AdCpmThreshold.GoldTimeBiddingConfig(obj);
        }
        parseAdTypeMap(jsonObject, goldAdCache);
    }

    public final void applyNewUserCacheConfig(JSONObject jSONObject) {
        JSONObject updated = AdConfig2.ConfigHolder.INSTANCE.delegate.getNewUserAdTypeConfig();
        JSONObject jsonObject = (updated != null) ? updated : jSONObject;
        if (jsonObject != null) {
            JSONObject obj = jsonObject.optJSONObject("extras");
            newUserExtras = new AdCpmThreshold.NewUserBiddingConfig(obj);
        }
        parseAdTypeMap(jsonObject, newUserAdCache);
    }

    /**
     * True while the current time is within newUserTime hours of the new-user start time, on
     * either side. For example, 24 hours allows 86,400,000 ms. Without newUserExtras the window is
     * 0, so only an exact match passes.
     */
    public final boolean isCacheValid() {
        long now = System.currentTimeMillis();
        long valid = AdConfig2.ConfigHolder.INSTANCE.delegate.getNewUserStartTime();
        int vaildHour = (newUserExtras == null) ? 0 : newUserExtras.newUserTime;
        long diff = Math.abs(now - valid);
        long max = vaildHour * 60 * 60 * 1000L;
        return diff <= max;
    }

    /**
     * The rate must be strictly between 0 and 1; 0, 1 and a missing config all give false.
     */
    public boolean isSampleRateValid() {
        double rate = (adConfig == null) ? -1.0 : adConfig.sampleRate;
        return rate > 0.0 && rate < 1.0;
    }

    /**
     * Needs privacy agreed, initialized, and a stored cache count above zero. Returns true once
     * the task is scheduled, not when caching ends, so the "finish" log runs before any preload.
     */
    public synchronized boolean loadAdInAdvance() {
        AdLogger.log("ad_cache", "loadAdAdvance() try");
        if (!AdConfig2.ConfigHolder.INSTANCE.delegate.isPrivacyAgreed()) {
            AdLogger.log("ad_cache", "loadAdAdvance() fail privacy");
            return false;
        }

        if (!initialized) {
            AdLogger.log("ad_cache", "loadAdAdvance() fail un init");
            return false;
        }
        final int times = PrefsUtils.getInt("sharepref_key_cache_ad_times", 0, "ad_configs_file");
        if (times <= 0) {
            AdLogger.log("ad_cache", "loadAdAdvance() fail un times:" + times);
            return false;
        }
        ThreadRunner.run(new Runnable() {
            @Override
            public void run() {
                // A blocked state returns before the count is decremented, so a blocked run does
                // not use one up.
                boolean needPass = CheatingState.StateHolder.INSTANCE.isBlocked(null);
                if (needPass) {
                    return;
                }
                AdCacheManager.ShieldCacheFilter filter = null;
                ShieldAd shieldAd = ShieldAdManager.instance.getShieldAd();
                AdLogger.log("ad_cache", "-----------!!!loadAdAdvance() shield ad :" + shieldAd);
                if (shieldAd != null) {
                    filter = new AdCacheManager.ShieldCacheFilter(null, shieldAd);
                }
                // Writes one less than the count read before scheduling, not a value re-read here.
                saveCacheTimes(times - 1);
                AdLogger.log("ad_cache", "loadAdAdvance() times = " + times + ", mAdTypeMap size:" + adTypeCache.size());
                CheatingState state = CheatingState.StateHolder.INSTANCE;
                if (AntiCheatingConfig.getInstance().checkInOut(new boolean[]{state.rooted, state.emulator,
                        state.hooked, state.debuggable, state.proxied, state.vpnEnabled, state.multiOpened})) {
                    // only the lock screen banner types are cached in this case
                    AdGroupConfig pos = getAdPosition("lock_screen_banner");
                    if (pos != null) {
                        if (pos.isEnabled()) {
                            for (AdGroupConfig.AdGroupItem item : pos.getItems()) {
                                preloadAdType(AdConfigCenter.this, filter, item.getType());
                            }
                        }
                    }

                } else {
                    // Iterating the ConcurrentHashMap keys never throws if parseAdTypeMap runs at
                    // the same time. Keys added or removed meanwhile may or may not be seen.
                    for (String type : adTypeCache.keySet()) {
                        preloadAdType(AdConfigCenter.this, filter, type);
                    }
                }

            }
        });
        AdLogger.log("ad_cache", "loadAdAdvance() all ad try cache finish");
        return true;
    }

    /**
     * The delegate's extra config wins over the argument. The cache count is reset from the config
     * when z is true or when the last reset was on an earlier day, so a daily reset happens at
     * most once.
     */
    public final void applyAdConfig(JSONObject jSONObject, boolean z) {
        JSONObject e = AdConfig2.ConfigHolder.INSTANCE.delegate.getAdExtraConfig();
        JSONObject jsonObject = (e != null) ? e : jSONObject;
        adConfig = new AdSwitchConfig(jsonObject);
        long saveTime = PrefsUtils.getLong("sharepref_key_last_save_cache_ad_config_time", 0L, "ad_configs_file");
        if ((z) || (CollectionUtils.daysSince(saveTime) > 0L)) {
            saveCacheTimes(adConfig.cacheTimes);
            PrefsUtils.putLong("sharepref_key_last_save_cache_ad_config_time", System.currentTimeMillis(), "ad_configs_file");
        }
    }


    /**
     * Loaded lazily from prefs under "load_time_" plus the position, then served from memory.
     */
    public final int getShowCount(String adPosition) {
        Integer count;
        if ((count = showCountMap.get(adPosition)) == null) {
            count = Integer.valueOf(PrefsUtils.getInt("load_time_" + adPosition, 0, "ad_configs_file"));
            showCountMap.put(adPosition, count);
        }
        return count;
    }

    /**
     * True while the show count is below goldTime. Without gold extras goldTime is 0, so this is
     * always false.
     */
    public final boolean isShowLimitReached(String adPosition) {
        int c = getShowCount(adPosition);
        int g = (goldExtras == null) ? 0 : goldExtras.goldTime;
        AdLogger.log("ad_log", adPosition + "： 已经显示了" + c + "次");
        return c < g;
    }

    public boolean isPreloadEnabled() {
        return (adConfig != null) && adConfig.preloadEnabled;
    }

    /**
     * The in-memory count always grows, but prefs are written only while it stays at or below
     * goldTime. With goldTime 3, a 4th show stays in memory, and after a restart the count reads
     * back as 3.
     */
    public void incrementShowCount(String adPosition) {
        Integer count;
        int num;
        if ((count = showCountMap.get(adPosition)) == null) {
            num = getShowCount(adPosition);
        } else {
            num = count.intValue();
        }
        int cur = num + 1;
        showCountMap.put(adPosition, Integer.valueOf(cur));
        int g = (goldExtras == null) ? 0 : goldExtras.goldTime;
        if (cur > g) {
            return;
        }
        AdLogger.log("ad_log", "更新广告显示次数： " + adPosition + " ：" + cur);
        PrefsUtils.putInt("load_time_" + adPosition, cur, "ad_configs_file");
    }

    public static void saveCacheTimes(int paramInt) {
        PrefsUtils.putInt("sharepref_key_cache_ad_times", paramInt, "ad_configs_file");
    }

    public boolean isAdConfigDisabled() {
        return (adConfig == null) || (adConfig.disabled);
    }

    public int getMaxLoadCount() {
        // Defaults to 3 when no config is loaded.
        return (adConfig == null) ? 3 : adConfig.maxLoadCount;
    }

    /**
     * 0 before init or without config, and preloadAdType treats 0 as "do not cache".
     */
    public long getSplashEffectiveTime() {
        if (!initialized) {
            return 0L;
        }
        return (adConfig != null) ? adConfig.splashEffectiveTime : 0L;
    }

    public long getCommonEffectiveTime() {
        if (!initialized) {
            return 0L;
        }
        return (adConfig != null) ? adConfig.commonEffectiveTime : 0L;
    }


    /**
     * Skips types that already have a valid cache. Splash uses the splash effective time and every
     * other type uses the common one; 0 skips. The filter reaches cacheAd2 only, not the preload
     * path.
     */
    public static void preloadAdType(AdConfigCenter center, AdCacheManager.CacheFilter filter, String adType) {
        if (AdCacheManager.CacheHolder.INSTANCE.hasValidCache(adType)) {
            AdLogger.log("ad_cache", "loadAdAdvance()  fail 已经有缓存 " + adType);
        } else if (TextUtils.equals("splash", adType)) {
            long effTime = center.getSplashEffectiveTime();
            if (effTime != 0) {
                AdLogger.log("ad_cache", "loadAdAdvance()  开始缓存 " + adType);
                if (AdSourceUtils.isAvailable() && center.isPreloadEnabled()) {
                    SpamUserChecker.preloadAd("loadAdAdvance", adType, AppContext.context, true);
                } else {
                    AdCacheManager.CacheHolder.INSTANCE.cacheAd2("loadAdAdvance", filter, adType);
                }
            } else {
                AdLogger.log("ad_cache", "loadAdAdvance()  fail cache splash mSplashEffectiveTime:" + effTime);
            }
        } else {
            long effAll = center.getCommonEffectiveTime();
            if (effAll != 0) {
                AdLogger.log("ad_cache", "loadAdAdvance()  开始缓存 " + adType);
                if (AdSourceUtils.isAvailable() && center.isPreloadEnabled()) {
                    SpamUserChecker.preloadAd("loadAdAdvance", adType, AppContext.context, true);
                } else {
                    AdCacheManager.CacheHolder.INSTANCE.cacheAd2("loadAdAdvance", filter, adType);
                }
            } else {
                AdLogger.log("ad_cache", "loadAdAdvance()  fail cache splash mCommonEffectiveTime:" + effAll);
            }
        }


    }

    /**
     * Runs on ThreadRunner. It is ignored until the front config exists and while adType or
     * adPosition is empty. Counts are keyed by adId alone.
     */
    public void onAdLoadFailed(String source, String adId, String adPosition, String adType) {
        ThreadRunner.run(new Runnable() {
            @Override
            public void run() {
                AdLogger.log("ad_cache", String.format(Locale.getDefault(), "adLoadFailed\uFF0Cid: %s, mFrontAdTypeConfig is null? %s, adType: %s, group: %s", adId, (frontAdTypeConfig == null) ? "true" : "false", adPosition, adType));
                if ((frontAdTypeConfig == null) || (((TextUtils.isEmpty(adType)) || (TextUtils.isEmpty(adPosition))))) {
                    return;
                }
                Integer count = failedCountMap.get(adId);
                int num = (count == null) ? 1 : count.intValue() + 1;
                AdLogger.log("ad_cache", String.format(Locale.getDefault(), "%s: 广告加载失败计数, id: %s, type: %s, group: %s, failedCount: %d", source, adId, adPosition, adType, Integer.valueOf(num)));
                // The count stops at the configured maximum. With a maximum of 2, a third failure
                // leaves 2 stored and does not mark the map dirty.
                if (num <= frontAdTypeConfig.getMaxFailedCount(adPosition, adType)) {
                    AdLogger.log("ad_cache", String.format(Locale.getDefault(), "%s: 更新本地计数, id: %s, type: %s, group: %s, failedCount: %d", source, adId, adPosition, adType, Integer.valueOf(num)));
                    failedCountMap.put(adId, Integer.valueOf(num));
                    failedCountDirty.set(true);
                }
                // persist the failed counts at most once every 5 seconds
                if (SystemClock.elapsedRealtime() - lastSaveFailedCountTime > 5000L && failedCountDirty.getAndSet(false)) {
                    lastSaveFailedCountTime = SystemClock.elapsedRealtime();
                    Map<String, Integer> counts = failedCountMap;
                    SharedPreferences.Editor editor = PrefsUtils.getPreferences("ad_load_failed_file_name").edit();
                    // The file is emptied before the current counts are written, so ids no longer
                    // in the map are not kept.
                    editor.clear().apply();
                    for (String key : counts.keySet()) {
                        editor.putInt(key, counts.get(key).intValue()).apply();
                    }
                }
            }
        });
    }

    /**
     * Configs refreshed daily are requested when force is set or their last update was on an
     * earlier day. Gold and new-user configs are requested only while nothing is stored for them.
     * Shield config refresh is started here as a side effect and is not in the list.
     */
    public final List<ConfigRequest> buildConfigRequests(boolean withAppId, boolean force) {
        ArrayList<ConfigRequest> list = new ArrayList<>();
        AdExtraConfigCallback extraRequest;
        if (force) {
            extraRequest = new AdExtraConfigCallback();
        } else if (CollectionUtils.daysSince(PrefsUtils.getLong("last_update_time_adExtraConfig", 0L, "ad_configs_file")) > 0) {
            // A stale extra config sets the cache count to 0, so preloading stops until
            // applyAdConfig stores a new count.
            saveCacheTimes(0);
            extraRequest = new AdExtraConfigCallback();
        } else {
            extraRequest = null;
        }
        AdPosConfigCallback posRequest;
        if (force) {
            posRequest = new AdPosConfigCallback();
        } else if (CollectionUtils.daysSince(PrefsUtils.getLong("last_update_time_adPosConfig", 0L, "ad_configs_file")) > 0) {
            posRequest = new AdPosConfigCallback();
        } else {
            posRequest = null;
        }
        AdTypeConfigCallback typeRequest;
        if (force) {
            typeRequest = new AdTypeConfigCallback();
        } else if (CollectionUtils.daysSince(PrefsUtils.getLong("last_update_time_adTypeConfig", 0L, "ad_configs_file")) > 0) {
            typeRequest = new AdTypeConfigCallback();
        } else {
            typeRequest = null;
        }
        GoldAdTypeConfigCallback goldRequest;
        if (force) {
            goldRequest = new GoldAdTypeConfigCallback();
        } else if (TextUtils.isEmpty(PrefsUtils.getString("sharepref_key_goldAdTypeConfig", "", "ad_configs_file"))) {
            goldRequest = new GoldAdTypeConfigCallback();
        } else {
            goldRequest = null;
        }
        NewUserAdTypeConfigCallback newUserRequest;
        if (force) {
            newUserRequest = new NewUserAdTypeConfigCallback();
        } else if (TextUtils.isEmpty(PrefsUtils.getString("sharepref_key_newUserAdTypeConfig", "", "ad_configs_file"))) {
            newUserRequest = new NewUserAdTypeConfigCallback();
        } else {
            newUserRequest = null;
        }
        FrontAdTypeConfigCallback frontRequest;
        if (force) {
            frontRequest = new FrontAdTypeConfigCallback();
        } else if (CollectionUtils.daysSince(PrefsUtils.getLong("last_update_time_frontAdTypeConfig", 0L, "ad_configs_file")) > 0) {
            frontRequest = new FrontAdTypeConfigCallback();
        } else {
            frontRequest = null;
        }
        BiddingAdConfigCallback biddingRequest;
        if (force) {
            biddingRequest = new BiddingAdConfigCallback();
        } else if (CollectionUtils.daysSince(PrefsUtils.getLong("last_update_time_biddingAdConfig", 0L, "ad_configs_file")) > 0) {
            biddingRequest = new BiddingAdConfigCallback();
        } else {
            biddingRequest = null;
        }
        if (withAppId) {
            list.add(new AppIdConfigCallback());
        }
        if (goldRequest != null) {
            list.add(goldRequest);
        }
        if (newUserRequest != null) {
            list.add(newUserRequest);
        }
        if (extraRequest != null) {
            list.add(extraRequest);
        }
        if (posRequest != null) {
            list.add(posRequest);
        }
        if (typeRequest != null) {
            list.add(typeRequest);
        }
        if (frontRequest != null) {
            list.add(frontRequest);
        }
        if (biddingRequest != null) {
            list.add(biddingRequest);
        }
        if (AdConfig2.ConfigHolder.INSTANCE.delegate.isShieldAdEnabled()) {
            if (force) {
                ShieldConfigUpdater.update();
            } else if (CollectionUtils.daysSince(PrefsUtils.getLong("com.talrobex.ad.shield.shieldadconfig_time", 0L, null)) >= 1) {
                ShieldConfigUpdater.update();
            }
        }
        return list;
    }

    /**
     * Null before init or for an empty key. Keys are position names such as "lock_screen_banner".
     */
    @Nullable
    public AdGroupConfig getAdPosition(String adType) {
        if (!initialized) {
            return null;
        }
        if (TextUtils.isEmpty(adType)) {
            return null;
        }
        return frontAdPosMap.get(adType);
    }

    /**
     * Rebuilds from scratch in this order: the two built-in entries, then the delegate defaults,
     * then each object in the JSON. Later entries replace earlier ones with the same key. Readers
     * may see a partly built map while this runs.
     */
    public void applyAdPosConfig(JSONObject jSONObject) {
        frontAdPosMap.clear();
        frontAdPosMap.put("interstitial_post", new AdGroupConfig("interstitial"));
        frontAdPosMap.put("full_screen_interstitial_post", new AdGroupConfig("full_screen_interstitial"));
        // Defaults are fetched until the delegate returns a non-null map, and after that they are
        // reused.
        if (adPosMap == null) {
            adPosMap = AdConfig2.ConfigHolder.INSTANCE.delegate.getDefaultAdPosConfigs();
        }
        Map<String, AdGroupConfig> defaults = adPosMap;
        if (defaults != null) {
            frontAdPosMap.putAll(defaults);
        }
        JSONObject updated = AdConfig2.ConfigHolder.INSTANCE.delegate.getAdPosConfig();
        JSONObject jsonObject = (updated != null) ? updated : jSONObject;
        if (jsonObject == null) {
            return;
        }
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            JSONObject obj = jsonObject.optJSONObject(key);
            AdLogger.log("ad_log", key + " : " + obj);
            if (obj != null) {
                frontAdPosMap.put(key, new AdGroupConfig(obj));
            }
        }
    }

    /**
     * The map is cleared even for null JSON. "extras" and non-array values are skipped. Inner
     * entries that are not arrays, or are empty, are dropped, yet a key with no groups left still
     * maps to an empty list.
     */
    public final void parseAdTypeMap(JSONObject jsonObject, Map<String, List<List<AdItem>>> map) {
        map.clear();
        if (jsonObject == null) {
            return;
        }
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if ("extras".equals(key)) {
                continue;
            }
            JSONArray array = jsonObject.optJSONArray(key);
            if (array == null) {
                continue;
            }
            List<List<AdItem>> groups = new ArrayList<>();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                List<AdItem> items = new ArrayList<>();
                JSONArray itemArray = array.optJSONArray(i);
                if (itemArray != null) {
                    int itemLength = itemArray.length();
                    for (int j = 0; j < itemLength; j++) {
                        // A non-object element reaches AdItem as null.
                        items.add(new AdItem(itemArray.optJSONObject(j)));
                    }
                    if (items.size() > 0) {
                        groups.add(items);
                    }
                }
            }
            map.put(key, groups);
        }
    }

    /**
     * The listener gets null when the response body is null. Without a listener the response is
     * dropped.
     */
    public class AppIdConfigCallback extends BaseConfigRequest {
        @Override
        public String getConfigName() {
            return "appIdConfig";
        }

        @Override
        public boolean onResult(boolean success, @Nullable JSONObject res) {
            AdLogger.log("ad_log", "appIdConfig: " + success + ", " + res + " " + appIdListener);
            if (appIdListener != null) {
                AppIdConfig config = new AppIdConfig(res);
                AdLogger.log("ad_log", "data " + config);
                AppIdConfig c = null;
                if (res != null) {
                    c = config;
                }

                appIdListener.onConfigReceived(c);
            }
            return true;
        }
    }

    public static class GoldAdTypeConfigCallback extends BaseConfigRequest {
        @Override
        public String getConfigName() {
            return "goldAdTypeConfig";
        }

        /**
         * Only a successful non-null response is stored, and there is no timestamp, so it is
         * requested again only while the stored string is empty. The apply step runs even on
         * failure.
         */
        @Override
        public boolean onResult(boolean success, @Nullable JSONObject res) {
            AdLogger.log("ad_log", "goldAdTypeConfig: " + success + ", " + res);
            if (success && res != null) {
                PrefsUtils.putString("sharepref_key_goldAdTypeConfig", res.toString(), "ad_configs_file");
            }
            SingletonHolder.INSTANCE.applyGoldCacheConfig(res);
            return true;
        }
    }

    public static class NewUserAdTypeConfigCallback extends BaseConfigRequest {
        @Override
        public String getConfigName() {
            return "newUserAdTypeConfig";
        }

        @Override
        public boolean onResult(boolean success, @Nullable JSONObject res) {
            AdLogger.log("ad_log", "newUserAdTypeConfig: " + success + ", " + res);
            if (success && res != null) {
                PrefsUtils.putString("sharepref_key_newUserAdTypeConfig", res.toString(), "ad_configs_file");
            }
            SingletonHolder.INSTANCE.applyNewUserCacheConfig(res);
            return true;
        }
    }

    public static class AdExtraConfigCallback extends BaseConfigRequest {
        @Override
        public String getConfigName() {
            return "adExtraConfig";
        }

        /**
         * Storing and the timestamp need success and a body. applyAdConfig runs with z true either
         * way, which resets the cache count.
         */
        @Override
        public boolean onResult(boolean success, @Nullable JSONObject res) {
            AdLogger.log("ad_log", "adExtraConfig: " + success + ", " + res);
            if (success && res != null) {
                PrefsUtils.putString("sharepref_key_adExtraConfig", res.toString(), "ad_configs_file");
                PrefsUtils.putLong("last_update_time_adExtraConfig", System.currentTimeMillis(), "ad_configs_file");
            }
            SingletonHolder.INSTANCE.applyAdConfig(res, true);
            return true;
        }
    }

    public static class AdPosConfigCallback extends BaseConfigRequest {
        @Override
        public String getConfigName() {
            return "adPosConfig";
        }

        /**
         * Even a failed fetch rebuilds the position map, from the delegate and defaults.
         */
        @Override
        public boolean onResult(boolean success, @Nullable JSONObject res) {
            if (success && res != null) {
                PrefsUtils.putString("sharepref_key_adPosConfig", res.toString(), "ad_configs_file");
                PrefsUtils.putLong("last_update_time_adPosConfig", System.currentTimeMillis(), "ad_configs_file");
            }
            SingletonHolder.INSTANCE.applyAdPosConfig(res);
            return true;
        }
    }

    public static class AdTypeConfigCallback extends BaseConfigRequest {
        @Override
        public String getConfigName() {
            return "adTypeConfig";
        }

        @Override
        public boolean onResult(boolean success, @Nullable JSONObject res) {
            AdLogger.log("ad_log", "adTypeConfig: " + success + ", " + res);
            if (success && res != null) {
                PrefsUtils.putString("sharepref_key_adTypeConfig", res.toString(), "ad_configs_file");
                PrefsUtils.putLong("last_update_time_adTypeConfig", System.currentTimeMillis(), "ad_configs_file");
            }
            SingletonHolder.INSTANCE.applyAdCacheConfig(res);
            return true;
        }
    }

    public static class FrontAdTypeConfigCallback extends BaseConfigRequest {
        @Override
        public String getConfigName() {
            return "frontAdTypeConfig";
        }

        /**
         * The filter is replaced even when the response is null.
         */
        @Override
        public boolean onResult(boolean success, @Nullable JSONObject res) {
            AdLogger.log("ad_log", "frontAdTypeConfig: " + success + ", " + res);
            if (success && res != null) {
                PrefsUtils.putString("sharepref_key_frontAdTypeConfig", res.toString(), "ad_configs_file");
                PrefsUtils.putLong("last_update_time_frontAdTypeConfig", System.currentTimeMillis(), "ad_configs_file");
            }
            SingletonHolder.INSTANCE.frontAdTypeConfig = new AdConfigFilter(res);
            return true;
        }
    }

    /**
     * JVM class initialization creates INSTANCE once, on first access to this holder.
     */
    public static class SingletonHolder {
        public static final AdConfigCenter INSTANCE = new AdConfigCenter();


    }

    public static class BiddingAdConfigCallback extends BaseConfigRequest {
        @Override
        public String getConfigName() {
            return "biddingAdConfig";
        }

        @Override
        public boolean onResult(boolean success, @Nullable JSONObject res) {
            AdLogger.log("ad_log", "biddingAdConfig: " + success + ", " + res);
            if (success && res != null) {
                PrefsUtils.putString("sharepref_key_biddingAdConfig", res.toString(), "ad_configs_file");
                PrefsUtils.putLong("last_update_time_biddingAdConfig", System.currentTimeMillis(), "ad_configs_file");
            }
            AdConfigCenter center = SingletonHolder.INSTANCE;
            if (center == null) {
                throw null;
            } else {
                // A null response keeps the previous bidding config.
                if (res != null) {
                    center.biddingConfig = new BiddingAdConfig(res);
                }
            }

            return true;
        }
    }

    public interface AppIdConfigListener {
        void onConfigReceived(@Nullable
                              AppIdConfig config);
    }
}
