/*
 * Keeps in-memory lists of preloaded ads per ad type, ordered by ecpm, and hands them out on
 * worker threads, falling back in some entry points to a blocking foreground request when no
 * usable cached ad exists. The public lookups add a ShieldCacheFilter when a shield source is
 * configured, take an ad through consumeCache2, may race it against a fresh request in
 * selectHigherCpm, and then call checkCache so an emptied list is refilled through preloading or
 * cacheAd2. requestAd and cacheAd2 both build request groups from getAdConfigs, prune them with
 * the filter and pass them to CacheAdLoader. putToCache inserts ads by binary search. The shared
 * cacheMap is read and changed across all these calls through concurrent collections.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor is private, so the only instance is SingletonHolder.instance.
 */
public class AdCache {

    private static final String TAG = "ad_cache";

    /**
     * Keyed by ad type. putToCache keeps each list in descending ecpm. Among equal ecpm, a bidding
     * ad is placed after non-bidding ones, and other new ads go in front. The single-ad branches
     * replace a list with an empty one.
     */
    public final ConcurrentHashMap<String, CopyOnWriteArrayList<AdCandidate>> cacheMap = new ConcurrentHashMap<>();

    private AdCache() {
    }

    /** 检查唯一广告业务的分支 */
    public final boolean isSingleAdLoad(String tag) {
        // Splash uses the splash effective time and every other tag uses the common one. A value
        // of zero means ads of that kind are not kept. For example, tag "reward_video" with
        // commonEffectiveTime 0 returns true, and callers then load one ad directly.
        long splashTime = AdConfigCenter.SingletonHolder.INSTANCE.getSplashEffectiveTime();
        long adTime = AdConfigCenter.SingletonHolder.INSTANCE.getCommonEffectiveTime();
        boolean isSingleSplash = "splash".equals(tag) && splashTime == 0;
        boolean isSingleCommonAd = !"splash".equals(tag) && adTime == 0;
        boolean singleAd = isSingleSplash || isSingleCommonAd;
        AdLogger.log(TAG, "splashEffectiveTime = " + splashTime + " " + "commonEffectiveTime = " + adTime +
                (singleAd ? " 缓存时间为0,只加载一个广告即可" : ""));
        return singleAd;
    }

    @WorkerThread
    @Nullable
    public AdCandidate loadCachedAd(String logTag, @Nullable CacheFilter filter, String adType, Context context) {
        // Wrapping the caller's filter puts the shield check in front of the caller's own sdk
        // rules.
        ShieldAdSource shieldAdSource = AbTestManager.instance.getShieldAdSource();
        AdLogger.log(TAG, logTag + "-----------!!!!getAdSync2 shield ad :" + shieldAdSource);
        if (shieldAdSource != null) {
            filter = new ShieldCacheFilter(filter, shieldAdSource);
        }
        // Any cached ads of this type are discarded. The direct load passes checkWhenAllEmpty
        // false, so the loader's task end does not start a refill.
        if (isSingleAdLoad(adType)) {
            CopyOnWriteArrayList<AdCandidate> list = new CopyOnWriteArrayList<>();
            cacheMap.put(adType, list);
            return loadAd(logTag, filter, context, adType, false, false);
        }
        // findCacheByIterator true scans the whole list for the first ad that passes the filter,
        // instead of looking only at the head.
        AdCandidate candidate = consumeCache2(logTag, filter, adType, true);
        if (candidate == null) {
            // Cache miss: this blocks until the loader answers. checkWhenAllEmpty true makes
            // onTaskEnd refill this type afterwards.
            return loadAd(logTag, filter, context, adType, true, false);
        } else {
            AdLogger.log(TAG, logTag + ": 使用缓存去展示 " + candidate.adType + " id:" + candidate.getId() + " cpm:" + candidate.ecpm);
            // selectHigherCpm may return a freshly loaded ad and put the loser back into this
            // type's list. checkCache then refills only if the list ended up empty.
            candidate = selectHigherCpm(candidate, logTag, filter, context, adType);
            checkCache(logTag, adType);
            return candidate;
        }
    }

    @WorkerThread
    @Nullable
    public AdCandidate getCacheByPositions(String logTag, String[] adTypes) {
        ShieldAdSource shieldAdSource = AbTestManager.instance.getShieldAdSource();
        AdLogger.log(TAG, logTag + "-----------!!!getCacheByAdPosConfig shield ad :" + shieldAdSource);
        // This filter is used only for the fresh request in selectHigherCpm. consumeCache2 adds
        // its own shield filter when given null.
        CacheFilter filter = null;
        if (shieldAdSource != null) {
            filter = new ShieldCacheFilter(null, shieldAdSource);
        }

        AdCandidate candidate = null;
        String validType = null;
        // Types are tried in array order, and only the head of each list is checked. The first
        // type that yields an ad wins and sets validType for the refill and the comparison.
        for (String type : adTypes) {
            candidate = consumeCache2(logTag, null, type, false);
            if (candidate != null) {
                validType = type;
                break;
            }
        }
        if (candidate != null) {
            checkCache(logTag, validType);
            AdLogger.log(TAG, logTag + ": " + "准备使用缓存 " + candidate.getId());
        } else {
            AdLogger.log(TAG, logTag + ": 全部没有缓存");
            // Unlike the other lookups, a full miss returns null here without a foreground load.
            return null;
        }
        // No caller context is available here, so the fresh comparison request uses the
        // application context.
        candidate = selectHigherCpm(candidate, logTag, filter, AppContext.context,
                validType);
        checkCache(logTag, validType);
        return candidate;
    }

    @WorkerThread
    @Nullable
    public AdCandidate getCacheByAdConfig(String logTag, AdGroupConfig groupConfig) {
        // A missing or invalid config yields null before any cache access.
        if (groupConfig == null || !groupConfig.isValid()) {
            return null;
        }
        // The set removes duplicate types, so each list is consumed at most once. The array order
        // then follows HashSet iteration, not the config's item order.
        Set<String> typeSet = new HashSet<>();
        for (AdGroupConfig.AdGroupItem item : groupConfig.getItems()) {
            typeSet.add(item.getType());
        }
        AdLogger.log(TAG, logTag + ": 检查ad " + groupConfig + " type " + typeSet);
        String adTypes[] = new String[typeSet.size()];
        int index = 0;
        for (String type : typeSet) {
            adTypes[index] = type;
            index++;
        }
        return getCacheByPositions(logTag, adTypes);
    }

    @WorkerThread
    @Nullable
    public AdCandidate loadAdFromConfig(String logTag, @Nullable CacheFilter filter, @NonNull AdGroupConfig groupConfig, Context context) {
        // The primary item's type drives the single-ad check, the first cache lookup, the fallback
        // load and the comparison request. This holds even when the cached ad came from another
        // item's type.
        AdGroupConfig.AdGroupItem itemMax = groupConfig.getPrimaryItem();
        if (itemMax == null) {
            return null;
        }

        ShieldAdSource shieldAdSource = AbTestManager.instance.getShieldAdSource();
        AdLogger.log(TAG, logTag + "-----------!!!getAdSync1 shield ad :" + shieldAdSource);
        if (shieldAdSource != null) {
            filter = new ShieldCacheFilter(filter, shieldAdSource);
        }
        String adType = itemMax.getType();
        if (isSingleAdLoad(adType)) {
            CopyOnWriteArrayList<AdCandidate> list = new CopyOnWriteArrayList<>();
            cacheMap.put(adType, list);
            return loadAd(logTag, filter, context, adType, false, false);
        }
        int length = groupConfig.getItems().size();
        // Marks items whose type was already tried. The primary item is marked first, so the loop
        // below never reads its list twice.
        boolean checkProbability[] = new boolean[length];
        for (int i = 0; i < length; i++) {
            checkProbability[i] = false;
        }
        AdLogger.log(TAG, logTag + ": 广告list " + groupConfig.getItems());
        checkProbability[groupConfig.getItems().indexOf(itemMax)] = true;

        AdCandidate candidate = consumeCache2(logTag, filter, adType, false);
        // Walks the remaining unmarked items in config order until one yields an ad. Items with
        // weight zero are skipped and left unmarked. Example: three items with the primary at
        // index 1 are tried as index 1, then index 0, then index 2, stopping at the first hit.
        for (int i = 0; candidate == null && i < length; i++) {
            AdLogger.log(TAG, logTag + ": " + adType + "没有缓存 " + "取下一个type");
            while (i < length && checkProbability[i]) {
                i++;
            }
            if (i >= length) {
                break;
            }
            if (groupConfig.getItems().get(i).weight > 0) {
                checkProbability[i] = true;
                adType = groupConfig.getItems().get(i).getType();
                candidate = consumeCache2(logTag, filter, adType, false);
            }
        }

        // When every list missed, the load goes out for the primary type, and a refill follows
        // when the loader ends.
        if (candidate == null) {
            AdLogger.log(TAG, logTag + ": 全部没有缓存 按" + itemMax.getType() + "去加载");
            return loadAd(logTag, filter, context, itemMax.getType(), true, false);
        } else {
            AdLogger.log(TAG, logTag + ": 使用缓存去展示 " + candidate.adType + " id:" + candidate.getId() + " cpm:" + candidate.ecpm);
            candidate = selectHigherCpm(candidate, logTag, filter, context, itemMax.getType());
            // The refill targets the returned ad's own adType, which may differ from the type the
            // cached ad was taken from.
            checkCache(logTag, candidate.adType);
            return candidate;
        }
    }

    /**
     * When preferHigherCpm is on, this fires a blocking request for itemTag with the cached ecpm
     * as the minimum and compares the two ads. The cached ad wins on higher ecpm. On equal ecpm, a
     * non-bidding cached ad wins against a bidding fresh one, and otherwise the fresh ad wins. A
     * higher fresh ecpm wins outright. The loser is stored under itemTag, and the winner is
     * flagged compared.
     */
    public final AdCandidate selectHigherCpm(AdCandidate candidate, String logTag, CacheFilter filter, Context context, String itemTag) {
        AdSwitchConfig switchConfig = AdConfigCenter.SingletonHolder.INSTANCE.adConfig;
        boolean check = switchConfig != null && switchConfig.preferHigherCpm;
        if (!check) {
            AdLogger.log(TAG, logTag + "没有开启，有缓存加载更高价值广告逻辑" + "当前缓存信息：");
        } else {
            AdLogger.log(TAG, logTag + "开启了，有缓存加载更高价值广告逻辑,当前缓存：" + candidate.adType + " id:" + candidate.getId() + " cpm:" + candidate.ecpm);
            // If this returns null, from a failed load or because the fresh ad failed the filter
            // and was cached inside requestAd, the cached ad is returned unchanged.
            AdCandidate candidate1 = requestAd(logTag, filter, context, itemTag, true, true, candidate.ecpm);
            if (candidate1 == null) {
                AdLogger.log(TAG, logTag + "开启了，有缓存加载更高价值广告逻辑,加载失败用当前缓存：" + candidate.adType + " id:" + candidate.getId() + " cpm:" + candidate.ecpm);
            } else {
                AdLogger.log(TAG, logTag + "开启了，有缓存加载更高价值广告逻辑，加载结果：" + candidate1.adType + " id:" + candidate1.getId() + " cpm:" + candidate1.ecpm);
                AdCandidate cacheCanditate;
                // Cached ad wins. The fresh ad keeps its place in candidate1, so it is the one put
                // back into the cache below.
                if (candidate.ecpm > candidate1.ecpm) {
                    cacheCanditate = candidate1;
                    candidate1.selected = false;
                    candidate.selected = true;
                    AdConfig2.ConfigHolder.INSTANCE.eventDispatcher.dispatch("cache_compare", "cache_win");
                } else if (candidate.ecpm == candidate1.ecpm) {
                    // Tie where only the cached ad is bidding: the variables are swapped so the
                    // fresh ad is returned and the cached one is re-cached. Example: cached 300
                    // bidding versus fresh 300 non-bidding returns the fresh ad.
                    if (candidate.bidding && !candidate1.bidding) {
                        cacheCanditate = candidate1;
                        candidate1.selected = true;
                        candidate1 = candidate;
                        candidate = cacheCanditate;
                    } else if (candidate1.bidding && !candidate.bidding) {
                        cacheCanditate = candidate1;
                        candidate1.selected = false;
                        candidate.selected = true;
                    } else {
                        cacheCanditate = candidate1;
                        candidate1.selected = true;
                        candidate1 = candidate;
                        candidate = cacheCanditate;
                    }
                    // After the swaps, candidate equals the fresh ad exactly when the fresh ad
                    // won, which picks the event value.
                    AdConfig2.ConfigHolder.INSTANCE.eventDispatcher.dispatch("cache_compare", candidate == cacheCanditate ? "direct_win" : "cache_win");
                } else {
                    // Fresh ecpm is higher: same swap as above, so the cached ad goes back to the
                    // list.
                    cacheCanditate = candidate1;
                    candidate1.selected = true;
                    candidate1 = candidate;
                    candidate = cacheCanditate;
                    AdConfig2.ConfigHolder.INSTANCE.eventDispatcher.dispatch("cache_compare", "direct_win");
                }
                AdLogger.log(TAG, logTag + "开启了，有缓存加载更高价值广告逻辑，选择结果：" + candidate.adType + " id:" + candidate.getId() + " cpm:" + candidate.ecpm);
                // The loser is re-inserted under itemTag, which in loadAdFromConfig can be a
                // different list from the one it was taken from.
                putToCache(logTag, candidate1, itemTag);
                candidate.compared = true;
                return candidate;
            }
        }
        return candidate;
    }

    /**
     * Returns true if any entry is ready. Unlike consumeCache2, expired entries are left in place.
     */
    public boolean hasValidCache(String adType) {
        if (TextUtils.isEmpty(adType)) {
            return false;
        }
        CopyOnWriteArrayList<AdCandidate> caches = cacheMap.get(adType);
        if (CollectionUtils.isEmpty(caches)) {
            return false;
        }
        for (AdCandidate candidate : caches) {
            if (candidate.isReady()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 加载广告
     */
    public final AdCandidate loadAd(String logTag, CacheFilter filter, Context context, String adType,
                                    boolean checkWhenAllEmpty, boolean existCacheAdLookForMaxCpm) {
        // Passes -1 as globalMinCpm, which requestAd forwards unchanged to the loader's minCpm.
        return requestAd(logTag, filter, context, adType, checkWhenAllEmpty, existCacheAdLookForMaxCpm, -1);
    }

    @Nullable
    public final AdCandidate requestAd(String logTag, CacheFilter filter, Context context, String adType,
                                       boolean checkWhenAllEmpty, boolean existCacheAdLookForMaxCpm, int globalMinCpm) {
        // Without a context no loader is built and the result is null.
        if (context == null) {
            AdLogger.log(AdLogger.Level.ERROR, TAG, "shit load() ad but NPE Context", null);
            return null;
        }

        List<List<AdItem>> groups = getAdConfigs(adType, true);

        AdLogger.log(TAG, logTag + ": 获取前台请求的配置，filter is null? " + (filter == null));

        // Each group is copied before items are removed, so the lists returned by getAdConfigs are
        // not changed. Groups left empty are dropped. This foreground pruning checks only the sdk;
        // cpm is checked on the loaded ad below.
        if (filter != null) {
            List<List<AdItem>> filterGroups = new ArrayList<>(groups.size());
            for (List<AdItem> group : groups) {
                ArrayList<AdItem> copy = new ArrayList<>(group);
                filterGroups.add(copy);
            }

            Iterator<List<AdItem>> iterator = filterGroups.iterator();
            while (iterator.hasNext()) {
                List<AdItem> group = iterator.next();
                Iterator<AdItem> it = group.iterator();
                while (it.hasNext()) {
                    AdItem config = it.next();
                    if (!filter.acceptSdk(config.sdkId)) {
                        AdLogger.log(TAG, logTag + ": 前台请求过滤器 filter config, sdk: " + config.sdkId + ", cpm: " + config.cpm);
                        it.remove();
                    }
                }
                if (group.isEmpty()) {
                    iterator.remove();
                }
            }
            groups = filterGroups;
        }

        // The latch of count one and the one-slot array carry the first answer from the listener
        // back to this thread. The thread blocks in await until onAdLoaded or onNoAd fires.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final AdCandidate[] ca = new AdCandidate[1];
        final String tag = adType;
        final boolean spamFilterEnable = AdConfigCenter.SingletonHolder.INSTANCE.isSpamFilterEnabled();
        final boolean spamUser = SpamUserChecker.isSpamUser();
        AdLogger.log(TAG, logTag + ": 开始请求前台广告, type: " + tag + ", group size: " + groups.size(), "existCacheAdLookForMaxCpm:" + existCacheAdLookForMaxCpm);
        AdLogger.log(TAG, logTag + ": 开启垃圾用户过滤:" + spamFilterEnable + "  是否是垃圾用户:" + spamUser);
        final String finalLogTag = logTag;
        CacheAdLoader.Builder builder = new CacheAdLoader.Builder();
        builder.groups = groups;
        builder.adType = adType;
        builder.tag = logTag;
        builder.context = context;
        builder.filter = filter;
        builder.isFront = true;
        builder.minCpm = globalMinCpm;
        builder.existCacheAdLookForMaxCpm = existCacheAdLookForMaxCpm;
        // The alternate timeout and the junk-user flag are set only when spam filtering is enabled
        // and the user is also judged spam.
        builder.useAltTimeout = spamFilterEnable && spamUser;
        builder.isJunkUser = spamFilterEnable && spamUser;
        builder.listener = new CacheAdLoader.LoadListener() {
            @Override
            public void onAdLoaded(AdCandidate candidate) {
                // Only the first loaded ad is kept. Later callbacks, or one arriving after onNoAd,
                // are ignored.
                if (countDownLatch.getCount() <= 0) {
                    return;
                }
                ca[0] = candidate;
                countDownLatch.countDown();
            }

            @Override
            public void onNoAd() {
                countDownLatch.countDown();
            }

            @Override
            public void onTaskEnd() {
                // This refill runs when the loader finishes the whole task, which can be after
                // this method has already returned the ad.
                if (checkWhenAllEmpty) {
                    AdLogger.log(TAG, finalLogTag + ": " + "checkCache");
                    checkCache(finalLogTag, tag);
                }
            }
        };
        builder.build().loadAds();
        try {
            countDownLatch.await();
            AdCandidate candidate = ca[0];
            if (candidate != null) {
                if (filter != null) {
                    // An ad that fails the filter's cpm or sdk check is not wasted: it is stored
                    // under this type for a later caller, and null is returned.
                    if (!filter.acceptCpm(candidate.ecpm) || !filter.acceptSdk(candidate.sdkType)) {
                        putToCache(logTag, candidate, tag);
                        return null;
                    }
                }
                candidate.selected = true;
            }
            return candidate;
        } catch (InterruptedException e) {
            // An interrupted wait falls through to a null result.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 缓存广告
     */
    @WorkerThread
    public void cacheAd2(String logTag, CacheFilter filter, final String adType) {
        // A filter that is already a ShieldCacheFilter is not wrapped a second time.
        if (!(filter instanceof ShieldCacheFilter)) {
            ShieldAdSource shieldAdSource = AbTestManager.instance.getShieldAdSource();
            AdLogger.log(TAG, logTag + "-----------!!!!cacheAd() shield ad :" + shieldAdSource);
            if (shieldAdSource != null) {
                filter = new ShieldCacheFilter(filter, shieldAdSource);
            }
        }

        // With front false, the gold path returns a copy of only the outer list, so the inner
        // group lists are the config cache's own. The copy below keeps removals off them.
        List<List<AdItem>> groups = getAdConfigs(adType, false);

        AdLogger.log(TAG, logTag + ": 获取后台请求的配置，filter is null? " + (filter == null));
        if (filter != null) {
            List<List<AdItem>> filterGroups = new ArrayList<>(groups.size());
            for (List<AdItem> group : groups) {
                ArrayList<AdItem> copy = new ArrayList<>(group);
                filterGroups.add(copy);
            }

            Iterator<List<AdItem>> iterator = filterGroups.iterator();
            while (iterator.hasNext()) {
                List<AdItem> group = iterator.next();
                Iterator<AdItem> it = group.iterator();
                while (it.hasNext()) {
                    AdItem config = it.next();
                    // Background pruning checks both cpm and sdk per config item, unlike the
                    // sdk-only foreground pruning.
                    if (!filter.acceptCpm(config.cpm) || !filter.acceptSdk(config.sdkId)) {
                        AdLogger.log(TAG, logTag + ": 后台请求过滤器 filter config, sdk: " + config.sdkId + ", cpm: " + config.cpm);
                        it.remove();
                    }
                }
                if (group.isEmpty()) {
                    iterator.remove();
                }
            }
            groups = filterGroups;
        }

        boolean spamFilterEnable = AdConfigCenter.SingletonHolder.INSTANCE.isSpamFilterEnabled();
        boolean spamUser = SpamUserChecker.isSpamUser();
        AdLogger.log(TAG, logTag + ": 开始缓存: " + adType + ", group size = " + groups.size());
        AdLogger.log(TAG, logTag + ": xxxx 开启垃圾用户过滤:" + spamFilterEnable + "  是否是垃圾用户:" + spamUser);
        CacheAdLoader.Builder builder = new CacheAdLoader.Builder();
        builder.groups = groups;
        builder.context = AppContext.context;
        builder.tag = logTag;
        builder.adType = adType;
        builder.isFront = false;
        builder.useAltTimeout = spamFilterEnable && spamUser;
        builder.isJunkUser = spamFilterEnable && spamUser;
        builder.build().loadAds();
    }

    public void putToCache(String logTag, AdCandidate candidate, String itemAdType) {
        // A null ad or an empty type is ignored, so nothing is stored under an empty key.
        if (candidate == null) {
            return;
        }
        if (TextUtils.isEmpty(itemAdType)) {
            return;
        }
        AdLogger.log(TAG, logTag + ": 尝试缓存一个广告: " + itemAdType + "cpm: " + candidate.ecpm + "，是bidding？" + candidate.bidding);
        // Only bidding ads face a cpm threshold. The threshold comes from the gold extras when the
        // type has a gold group, else from the new-user extras when that cache is valid, else from
        // the general extras. It stays 0 when config is disabled or none applies. Example:
        // threshold 200 and a bidding ecpm of 150 means the ad is dropped.
        if (candidate.bidding) {
            int minCpm = 0;
            if (!AdConfigCenter.SingletonHolder.INSTANCE.isAdConfigDisabled()) {
                if (AdConfigCenter.SingletonHolder.INSTANCE.goldExtras != null && AdConfigCenter.SingletonHolder.INSTANCE.hasGroup(itemAdType)) {
                    minCpm = AdConfigCenter.SingletonHolder.INSTANCE.goldExtras.getCacheThresholdCpm(itemAdType);
                } else if (AdConfigCenter.SingletonHolder.INSTANCE.newUserExtras != null && AdConfigCenter.SingletonHolder.INSTANCE.isCacheValid()) {
                    minCpm = AdConfigCenter.SingletonHolder.INSTANCE.newUserExtras.getCacheThresholdCpm(itemAdType);
                } else if (AdConfigCenter.SingletonHolder.INSTANCE.adExtras != null) {
                    minCpm = AdConfigCenter.SingletonHolder.INSTANCE.adExtras.getCacheThresholdCpm(itemAdType);
                }
            }
            AdLogger.log(TAG, logTag + " :" + itemAdType + " 缓存的最小cpm: " + minCpm);
            if (candidate.ecpm < minCpm) {
                AdLogger.log(TAG, logTag + ": " + itemAdType + logTag + ": cpm比配置的阈值小，不缓存, cpm: " + candidate.ecpm);
                return;
            }
        }
        String hierarchySUC = null;
        // For sdkType 100 the platform name comes from the ad's source, and the key uses
        // itemAdType. Other ads use their own adType and sdkType, with a bidding suffix when
        // bidding.
        if (candidate.sdkType == 100) {
            hierarchySUC = String.format(Locale.getDefault(), "%s_%s_%d_suc_gm", itemAdType, AdUtils.getPlatformName(AdSourceUtils.getPlatformId(candidate.source)), candidate.ecpm);
        } else {
            hierarchySUC = String.format(Locale.getDefault(), candidate.bidding ? "%s_%s_%d_suc_bidding" : "%s_%s_%d_suc", candidate.adType, AdUtils.getPlatformName(candidate.sdkType), candidate.ecpm);
        }
        AdConfig2.ConfigHolder.INSTANCE.eventDispatcher.dispatch("hierarchy", hierarchySUC);
        CopyOnWriteArrayList<AdCandidate> list = cacheMap.get(itemAdType);
        // The first ad for a type creates the list holding just that ad.
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            list.add(candidate);
            cacheMap.put(itemAdType, list);
            return;
        }
        // Binary search for the insert point in the descending list. Example: for ecpm [500, 300,
        // 100], inserting non-bidding 300 checks index 1 (equal, so right=0), then index 0 (500 >
        // 300, so left=1). The loop ends with right=0, and the ad goes to index 1, ahead of the
        // old 300.
        int left = 0;
        int right = list.size() - 1;

        int middle;
        AdCandidate middleValue;
        while (left <= right) {
            middle = (left + right) / 2;
            // These bounds checks stop the search if another thread has shrunk the list since its
            // size was read.
            if (middle < 0) {
                break;
            }
            if (middle > list.size() - 1) {
                break;
            }
            middleValue = list.get(middle);
            if (middleValue.ecpm > candidate.ecpm) {
                left = middle + 1;
            } else if (middleValue.ecpm < candidate.ecpm) {
                right = middle - 1;
            } else {
                if (candidate.bidding && !middleValue.bidding) {
                    left = middle + 1;
                } else {
                    right = middle - 1;
                }
            }
        }
        //保证插入的值不存在也可以插入
        //right就是比这个值大的列表的最后一个（候选的后一个位置）
        list.add(right + 1, candidate);
    }


    /**
     * Removes and returns one ready ad of itemTag that passes the filter, or null. Expired and
     * null entries are purged along the way.
     */
    @WorkerThread
    @Nullable
    public AdCandidate consumeCache2(String logTag, CacheFilter filter,
                                     String itemTag, boolean findCacheByIterator) {
        // A shield source, if configured, is always applied here even when the caller passed no
        // filter.
        if (!(filter instanceof ShieldCacheFilter)) {
            ShieldAdSource shieldAdSource = AbTestManager.instance.getShieldAdSource();
            AdLogger.log(TAG, logTag + "-----------!!!!consumeCache() shield ad :" + shieldAdSource);
            if (shieldAdSource != null) {
                filter = new ShieldCacheFilter(filter, shieldAdSource);
            }
        }

        AdLogger.log(TAG, logTag + ": 开始读缓存type " + itemTag + ",findCacheByIterator:" + findCacheByIterator);
        CopyOnWriteArrayList<AdCandidate> list = cacheMap.get(itemTag);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }

        AdLogger.log(TAG, logTag + ": 缓存list " + list);
        // The copy-on-write iterator walks a snapshot, so removing entries inside this loop is
        // allowed. Each expired ad sends an expire event built the same way as putToCache's
        // success key.
        for (AdCandidate candidate : list) {
            if (candidate == null) {
                list.remove(null);
            } else if (!candidate.isReady()) {
                if (candidate.sdkType == 100) {
                    AdSourceUtils.logMessage("缓存已过期 " + candidate.adType + " " + candidate.getId());
                    String hierarchyEXP = String.format(Locale.getDefault(), "%s_%s_%d_expire_gm", candidate.adType, AdUtils.getPlatformName(AdSourceUtils.getPlatformId(candidate.source)), candidate.ecpm);
                    AdConfig2.ConfigHolder.INSTANCE.eventDispatcher.dispatch("hierarchy", hierarchyEXP);
                } else {
                    AdLogger.log(TAG, "缓存已过期 " + candidate.adType + " " + candidate.getId());
                    String hierarchyEXP = String.format(Locale.getDefault(), candidate.bidding ? "%s_%s_%d_expire_bidding" : "%s_%s_%d_expire", candidate.adType, AdUtils.getPlatformName(candidate.sdkType), candidate.ecpm);
                    AdConfig2.ConfigHolder.INSTANCE.eventDispatcher.dispatch("hierarchy", hierarchyEXP);
                }
                list.remove(candidate);
            }
        }

        if (CollectionUtils.isEmpty(list)) {
            AdLogger.log(TAG, logTag + ": 缓存已空");
            return null;
        }
        try {
            // With no filter at all, the head is taken, which is the highest ecpm.
            if (filter == null) {
                AdCandidate candidate = list.remove(0);
                AdLogger.log(TAG, logTag + ": 没有filter 返回" + candidate.getId());
                return candidate;
            }
            // Iterator mode takes the first ad in ecpm order that passes both checks and removes
            // it by identity. Example: for [500 from a shielded sdk, 300 accepted], this returns
            // the 300 ad.
            if (findCacheByIterator) {
                AdCandidate tempCandidate = null;
                for (AdCandidate candidate : list) {
                    if (!filter.acceptCpm(candidate.ecpm)) {
                        AdLogger.log(TAG, logTag + candidate.getId() + candidate + "不满足filter cpm");
                        continue;
                    }
                    if (!filter.acceptSdk(candidate.sdkType)) {
                        AdLogger.log(TAG, logTag + candidate.getId() + candidate + "不满足filter sdk");
                        continue;
                    }
                    tempCandidate = candidate;
                    break;
                }
                if (tempCandidate != null) {
                    list.remove(tempCandidate);
                    AdLogger.log(TAG, logTag + ": 返回" + tempCandidate.getId());
                }
                return tempCandidate;
            } else {
                // Head-only mode: if the top ad fails, null is returned and the list is left
                // intact. It does not fall through to cheaper ads. In the example above, it
                // returns null.
                AdCandidate tempCandidate = list.get(0);
                if (filter.acceptCpm(tempCandidate.ecpm) && filter.acceptSdk(tempCandidate.sdkType)) {
                    list.remove(0);
                    AdLogger.log(TAG, logTag + ": 返回" + tempCandidate.getId());
                    return tempCandidate;
                }
                AdLogger.log(TAG, logTag + ": 不满足filter");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Picks request groups in priority order: gold config when the type has a gold group, else
     * new-user config when that cache is valid, else the old-user cache. Each is run through the
     * front filter when front is true. If nothing remains, a single group from the delegate's
     * default items is used. Non-attributed users then lose sdks whose daily cpm reached the cloud
     * limit. The outer list returned is always a fresh list.
     */
    public final List<List<AdItem>> getAdConfigs(String adType, boolean front) {
        List<List<AdItem>> groups;
        if (AdConfigCenter.SingletonHolder.INSTANCE.isAdConfigDisabled()) {
            groups = Collections.emptyList();
        } else {
            AdLogger.log("ad_log", "开始获取广告配置" + adType + " 前台" + front);
            List<List<AdItem>> adItems = null;
            if (AdConfigCenter.SingletonHolder.INSTANCE.hasGroup(adType)) {
                adItems = AdConfigCenter.SingletonHolder.INSTANCE.goldAdCache.get(adType);
                if (front) {
                    AdConfigFilter filter = AdConfigCenter.SingletonHolder.INSTANCE.frontAdTypeConfig;
                    if (!CollectionUtils.isEmpty(adItems)) {
                        if (filter == null) {
                            adItems = AdConfigFilter.defaultFilter(adItems);
                        } else {
                            adItems = filter.filter(filter.goldRule, adType, adItems);
                        }
                    }
                }
            }
            if (!CollectionUtils.isEmpty(adItems)) {
                AdLogger.log("ad_log", "使用黄金广告id：" + adType);
            } else {
                List<List<AdItem>> userGroups = null;
                if (AdConfigCenter.SingletonHolder.INSTANCE.isCacheValid()) {
                    AdLogger.log("ad_log", "是新用户");
                    userGroups = AdConfigCenter.SingletonHolder.INSTANCE.newUserAdCache.get(adType);
                    // Reward video for new users. Mode 0 removes every item with level B1, B2 or
                    // B3. Mode 1 keeps only one level, chosen from the last stored cpm. Groups
                    // left empty are dropped in both modes.
                    if (!CollectionUtils.isEmpty(userGroups) && TextUtils.equals(adType, "reward_video")) {
                        int mode = AdConfigCenter.SingletonHolder.INSTANCE.newUserExtras.rewardVideoSwitchMode;
                        if (mode == 0) {
                            List<String> filterPoints = Arrays.asList("B1", "B2", "B3");
                            List<List<AdItem>> tempsSig = new ArrayList<>();
                            for (List<AdItem> sig : userGroups) {
                                List<AdItem> tempSig = new ArrayList<>();
                                for (AdItem item : sig) {
                                    if (!filterPoints.contains(item.getLevel())) {
                                        tempSig.add(item);
                                    }
                                }
                                if (tempSig.size() > 0) {
                                    tempsSig.add(tempSig);
                                }
                            }
                            userGroups = tempsSig;
                        } else if (mode == 1) {
                            int cpm = PrefsUtils.getInt("sharepref_key_last_cpm", -1, "ad_configs_file");
                            String level = "B3";
                            // Example: a cpm of 600 selects B1, and 250 selects B2. The default
                            // -1, meaning nothing stored, also selects B2. A value of 50 selects
                            // B3.
                            if (cpm >= 500) {
                                level = "B1";
                            } else if (cpm >= 100 || cpm < 0) {
                                level = "B2";
                            }
                            AdLogger.log("ad_logcpm", "cpm " + cpm + " 开始筛选" + level);
                            AdLogger.log("ad_logcpm", "筛选前" + userGroups);
                            List<List<AdItem>> tempsSig = new ArrayList<>();
                            for (List<AdItem> sig : userGroups) {
                                List<AdItem> tempSig = new ArrayList<>();
                                for (AdItem item : sig) {
                                    if (TextUtils.equals(item.getLevel(), level)) {
                                        tempSig.add(item);
                                    }
                                }
                                if (!tempSig.isEmpty()) {
                                    tempsSig.add(tempSig);
                                }
                            }
                            AdLogger.log("ad_logcpm", "筛选结果" + tempsSig);
                            userGroups = tempsSig;
                        }
                    }
                    if (front) {
                        AdConfigFilter filter = AdConfigCenter.SingletonHolder.INSTANCE.frontAdTypeConfig;
                        if (!CollectionUtils.isEmpty(userGroups)) {
                            if (filter == null) {
                                userGroups = AdConfigFilter.defaultFilter(userGroups);
                            } else {
                                userGroups = filter.filter(filter.newUserRule, adType, userGroups);
                            }
                        }
                    }
                }
                // The old-user cache is used when new-user config is invalid, absent or filtered
                // down to nothing.
                if (CollectionUtils.isEmpty(userGroups)) {
                    AdLogger.log("ad_log", "新用户配置为空 使用老用户id：" + adType);
                    userGroups = AdConfigCenter.SingletonHolder.INSTANCE.adTypeCache.get(adType);
                    if (front) {
                        AdConfigFilter filter = AdConfigCenter.SingletonHolder.INSTANCE.frontAdTypeConfig;
                        if (!CollectionUtils.isEmpty(userGroups)) {
                            if (filter == null) {
                                userGroups = AdConfigFilter.defaultFilter(userGroups);
                            } else {
                                userGroups = filter.filter(filter.oldUserRule, adType, userGroups);
                            }
                        }
                    }
                } else {
                    AdLogger.log("ad_log", "黄金用户配置为空 使用新用户id：" + adType);
                }
                adItems = userGroups;
            }

            if (CollectionUtils.isEmpty(adItems)) {
                groups = new ArrayList<>();
            } else {
                // Only the outer list is copied, and the inner groups remain shared with the
                // source.
                groups = new ArrayList<>(adItems);
            }
        }
        // The delegate's items are copied into one group, which may be empty when the delegate has
        // none.
        if (CollectionUtils.isEmpty(groups)) {
            groups = new ArrayList<>();
            List<AdItem> defaultItems = AdConfig2.ConfigHolder.INSTANCE.delegate.getAdItems(adType);
            groups.add(defaultItems == null ? new ArrayList<>() : new ArrayList<>(defaultItems));
        }
        if (!UserAttribution.isAttributed() && AdConfigCenter.SingletonHolder.INSTANCE.adConfig != null && AdConfigCenter.SingletonHolder.INSTANCE.adConfig.cpmConfigJson != null) {
            AdLogger.log("ad_logcpm", "是未归因用户 开始筛选");
            List<Integer> filterSdkList;
            AdSwitchConfig currentSwitchConfig = AdConfigCenter.SingletonHolder.INSTANCE.adConfig;
            JSONObject cpmConfig = currentSwitchConfig == null ? null : currentSwitchConfig.cpmConfigJson;
            if (cpmConfig == null) {
                filterSdkList = new ArrayList<>();
            } else {
                // The stored per-sdk cpm record is daily. When the saved date differs from today,
                // it is cleared and today is saved, so counting restarts each day.
                String noAttributtionUserLastCpmDate = PrefsUtils.getString("sharepref_key_no_match_user_cpm_date", "", "ad_configs_file");
                String today = CollectionUtils.formatDate(new Date());
                if (!TextUtils.equals(noAttributtionUserLastCpmDate, today)) {
                    SharedPreferences.Editor editor = PrefsUtils.getPreferences("ad_configs_file").edit();
                    editor.remove("sharepref_key_no_match_user_cpm");
                    editor.apply();
                    PrefsUtils.putString("sharepref_key_no_match_user_cpm_date", today, "ad_configs_file");
                }
                String noAttributtionUserCpmJson = PrefsUtils.getString("sharepref_key_no_match_user_cpm", "{}", "ad_configs_file");
                JSONObject cpmObj;
                try {
                    cpmObj = new JSONObject(noAttributtionUserCpmJson);
                } catch (JSONException e) {
                    // Stored text that is not valid JSON is treated as an empty record, so every
                    // sdk starts at cpm 0.
                    cpmObj = new JSONObject();
                }
                JSONObject cpmLimit = cpmConfig;
                String textKeys[] = {"", "csj", "gdt", "bd", "ks"};
                // The ids 1 to 4 index into textKeys, so its first slot is never read.
                Integer[] sdkIds = new Integer[]{1, 2, 3, 4};

                filterSdkList = new ArrayList<>();
                for (Integer sdkId : sdkIds) {
                    int ourCpm = cpmObj.optInt(String.valueOf(sdkId), 0);
                    // The config value is scaled by 1000 before comparing. Example: 0.5 gives a
                    // limit of 500, so a local cpm of 600 for that sdk filters it out. A missing
                    // key defaults to a limit of 1,000,000.
                    double limit = cpmLimit.optDouble(textKeys[sdkId], 1000) * 1000;
                    if (ourCpm >= limit) {
                        filterSdkList.add(sdkId);
                    }
                }
                AdLogger.log("ad_logcpm", "本地" + cpmObj + " 云配" + cpmLimit + " 要过滤sdk" + filterSdkList);
            }
            // When all four sdks are filtered, no groups are returned, and the loaders get nothing
            // to request.
            if (filterSdkList.size() == 4) {
                AdLogger.log("ad_logcpm", "全部过滤");
                groups = new ArrayList<>();
            } else if (!filterSdkList.isEmpty()) {
                AdLogger.log("ad_logcpm", "筛选前" + groups);
                List<List<AdItem>> tempsSig = new ArrayList<>();
                for (List<AdItem> sig : groups) {
                    List<AdItem> tempSig = new ArrayList<>();
                    for (AdItem item : sig) {
                        // drop the sdks whose local cpm reached the configured limit
                        if (!filterSdkList.contains(item.sdkId)) {
                            tempSig.add(item);
                        }
                    }
                    if (!tempSig.isEmpty()) {
                        tempsSig.add(tempSig);
                    }
                }
                AdLogger.log("ad_logcpm", "筛选结果" + tempsSig);
                groups = tempsSig;
            }
        }

        return groups;
    }

    /**
     * Does nothing unless caching is switched on. A missing or empty list triggers a refill:
     * preloading when the ad source is available and preload is enabled, otherwise a background
     * cacheAd2 whose shield filter is added inside.
     */
    @WorkerThread
    public void checkCache(String logTag, String itemTag) {
        AdSwitchConfig switchConfig = AdConfigCenter.SingletonHolder.INSTANCE.adConfig;
        if (!(switchConfig != null && switchConfig.cacheEnabled)) {
            return;
        }
        CopyOnWriteArrayList<AdCandidate> list = cacheMap.get(itemTag);
        if (CollectionUtils.isEmpty(list)) {
            if (AdSourceUtils.isAvailable() && AdConfigCenter.SingletonHolder.INSTANCE.isPreloadEnabled()) {
                SpamUserChecker.preloadAd(logTag, itemTag, AppContext.context, false);
            } else {
                cacheAd2(logTag, null, itemTag);
            }
        } else {
            AdLogger.log(TAG, logTag + ": " + "检查缓存 " + itemTag + "缓存数量" + list.size());
        }
    }

    /**
     * Base filter that accepts every sdk and cpm. Subclasses override either check, and both
     * checks must pass for an ad to be used.
     */
    public static class CacheFilter {

        /**
         * true表示接受广告平台id
         */
        public boolean acceptSdk(int sdkId) {
            return true;
        }

        /**
         * true表示接受广告cpm
         */
        public boolean acceptCpm(int cpm) {
            return true;
        }
    }

    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first used, so the cache comes into being on first
         * access.
         */
        public static final AdCache instance = new AdCache();
    }

    /**
     * Filters chain through next. The shield check runs first, and the wrapped filter decides only
     * for sdks that were not rejected.
     */
    public static class ShieldCacheFilter extends CacheFilter {
        public ShieldAdSource shieldConfig;
        public CacheFilter next;

        public ShieldCacheFilter(CacheFilter next, ShieldAdSource adSource) {
            this.next = next;
            this.shieldConfig = adSource;
        }

        @Override
        public boolean acceptSdk(int sdkId) {
            if (shieldConfig != null) {
                // An sdk is rejected when the shield map is non-empty and its entry for this id is
                // nonzero. An empty map rejects nothing.
                boolean isShielded = (shieldConfig.adSources.size() != 0 && shieldConfig.adSources.get(sdkId) != 0);
                if (isShielded) {
                    return false;
                }
            }
            if (next != null) {
                return next.acceptSdk(sdkId);
            }
            return true;
        }

        @Override
        public boolean acceptCpm(int cpm) {
            // Shielding never limits cpm, so this check only defers to the wrapped filter.
            if (next != null) {
                return next.acceptCpm(cpm);
            }
            return true;
        }
    }
}
