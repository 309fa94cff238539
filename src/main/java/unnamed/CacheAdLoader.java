/*
 * Loads ads of one type from two sources and picks one winner by cpm. The waterfall groups run one
 * after another as CacheLoadTask observables, and the bidding items run in parallel as BiddingTask
 * observables. The Builder fills the fields, then loadAds works out which sources are available,
 * builds and subscribes the tasks, and starts the front-load timer. Group completion, bidding
 * completion and the timer each call checkBidding, which decides when startComparison runs;
 * tryNotifyEnd reports the end once every available source has finished. The volatile flags and
 * the lists groupAds and biddingAds are shared state: loadAds clears the lists and startComparison
 * reads them.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Instances are meant to come from Builder.build, which checks the context and adType and supplies
 * defaults that later methods rely on, such as a non-null listener and groups.
 */
public class CacheAdLoader {

    /**
     * Never null after build, because a missing listener is replaced with LoadListener.EMPTY;
     * startComparison calls it without a check.
     */
    public LoadListener listener;
    /**
     * Each inner list is one waterfall group of AdItem. The first item's cpm stands for the whole
     * group in the junk-user selection and in the removal event key.
     */
    public List<List<AdItem>> groups;
    /**
     * When non-null, drops every bidding config item whose platformId acceptSdk rejects, both when
     * availability is judged in loadAds and when requests are built in startBidding.
     */
    public AdCache.CacheFilter filter;
    public String adType;
    public boolean isFront;
    public boolean isJunkUser;
    public Context context;
    public String tag;

    /**
     * Captured from the config center at the start of loadAds. startBidding reads groupTable from
     * it and is only reached when biddingAvailable is true, which requires this to be non-null.
     */
    public BiddingAdConfig adConfig;

    public final AtomicInteger requestCount = new AtomicInteger(0);
    public final AtomicInteger completeCount = new AtomicInteger(0);
    /**
     * Candidates from waterfall groups. As a CopyOnWriteArrayList, the loops in checkBidding and
     * the copy in startComparison work on snapshots while other threads add.
     */
    public final CopyOnWriteArrayList<AdCandidate> groupAds = new CopyOnWriteArrayList<>();
    /**
     * Candidates from bidding requests, read the same way as groupAds.
     */
    public final CopyOnWriteArrayList<AdCandidate> biddingAds = new CopyOnWriteArrayList<>();

    /**
     * Set once by startBidding. When groups have loaded but this is still false, checkBidding
     * treats bidding as finished and compares at once.
     */
    public volatile boolean biddingStarted = false;
    /**
     * Makes startComparison run at most once; checkBidding returns immediately once it is set.
     */
    public volatile boolean comparisonStarted = false;
    /**
     * Set only by the timer's onNext, which runs only for front loads.
     */
    public volatile boolean timedOut = false;
    /**
     * Set by the bidding callback's onComplete, even when no bidding task exists.
     */
    public volatile boolean biddingLoaded = false;
    /**
     * Set by onGroupLoadFinished.
     */
    public volatile boolean groupLoaded = false;
    public volatile boolean enabled = true;

    /**
     * Copied from the Builder. checkBidding starts comparing as soon as any bidding ad's ecpm is
     * strictly above it, without waiting for groups: with minCpm 30, an ad at 31 triggers and an
     * ad at 30 does not.
     */
    public int minCpm = 0;
    /**
     * Set in loadAds from the bidding start cpm of the chosen strategy, or -100 when no strategy
     * applies.
     */
    public int cpmFloor = 0;

    /**
     * Chooses the altTimeouts map over the timeouts map in startTimeoutTimer.
     */
    public boolean useAltTimeout;
    /**
     * True only when loadAds built at least one CacheLoadTask.
     */
    public boolean groupAvailable = false;
    /**
     * True when the bidding config has at least one item for adType that the filter accepts.
     */
    public boolean biddingAvailable = false;

    /**
     * Assigned in the timer's onSubscribe so that cancelTimeout can stop a pending timeout once
     * comparison has run.
     */
    public Disposable timeoutDisposable;
    /**
     * Disposed by onGroupLoadFinished when it is set and still active.
     */
    public Disposable groupDisposable;
    public int maxGroups = -1;
    /** only ads above the starting minCpm count (a cached ad of that cpm waits) */
    public boolean existCacheAdLookForMaxCpm;
    /** a bidding ad has arrived */
    public volatile boolean hasBiddingResult;
    /** set by the one tryNotifyEnd call that reports the task end */
    public final AtomicBoolean taskEnded = new AtomicBoolean(false);

    /**
     * Stores a losing candidate in the shared AdCache under this loader's tag and adType, so it
     * can be served later.
     */
    public final void cacheAd(final AdCandidate candidate) {
        AdLogger.log("bidding_log", tag + ": 尝试缓存一个广告, cpm: " + candidate.ecpm + ", isBidding : " + candidate.bidding);
        AdCache.SingletonHolder.instance.putToCache(tag, candidate, adType);
    }

    /**
     * tryNotifyEnd calls this only after it wins the compareAndSet on taskEnded, so the listener
     * sees one onTaskEnd per loader through that path.
     */
    public final void notifyTaskEnd() {
        AdLogger.log("bidding_log", tag + ": 回调广告任务结束, " + adType);
        // Reads the field once so the null check and the call use the same reference.
        LoadListener listener = this.listener;
        if (listener != null) {
            listener.onTaskEnd();
        }
    }

    /**
     * The task ends only once every source that is available has finished loading. If neither
     * source is available, the task ends at once. A source that is not available is never waited
     * for. The end is reported once, even when both sources finish together.
     */
    public final void tryNotifyEnd() {
        boolean notify = false;
        // Example: both sources unavailable means nothing will ever finish loading, so the end is
        // reported immediately.
        if (!biddingAvailable && !groupAvailable) {
            notify = true;
        } else if (biddingAvailable) {
            if (groupAvailable) {
                // With both sources available, a finished group alone is not enough; bidding must
                // also report completion.
                if (groupLoaded && biddingLoaded) {
                    notify = true;
                }
            } else {
                if (biddingLoaded) {
                    notify = true;
                }
            }
        } else {
            if (groupLoaded) {
                notify = true;
            }
        }
        // Both completion callbacks may reach this line on different threads; only the caller that
        // flips taskEnded from false to true notifies.
        if (notify && taskEnded.compareAndSet(false, true)) {
            notifyTaskEnd();
        }
    }

    public final void cancelTimeout() {
        Disposable timeoutDisposable = this.timeoutDisposable;
        // The isDisposed check makes repeated calls harmless; startComparison and the timer's
        // onError and onComplete all call this.
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            this.timeoutDisposable.dispose();
        }
    }

    /**
     * Synchronized because callers run on the timer's computation thread, the bidding observer's
     * thread and the group observer's thread. Each call checks the current flags and either starts
     * comparison or returns and waits for the next event.
     */
    public final synchronized void checkBidding() {
        if (comparisonStarted) {
            return;
        }
        //分组和bidding数据都不可用的时候直接开始比价
        if (!groupAvailable && !biddingAvailable) {
            AdLogger.log("bidding_log", tag + ": 分组和bidding都不可用, " + adType);
            startComparison();
            return;
        }
        //比价的触发价格
        AdConfigCenter configCenter = AdConfigCenter.SingletonHolder.INSTANCE;
        int cpmThreshold;
        if (!configCenter.isAdConfigDisabled()) {
            if (configCenter.goldExtras != null && configCenter.hasGroup(adType)) {
                cpmThreshold = configCenter.goldExtras.getBiddingTriggerCpm(adType);
            } else if (configCenter.newUserExtras != null && configCenter.isCacheValid()) {
                cpmThreshold = configCenter.newUserExtras.getBiddingTriggerCpm(adType);
            } else {
                AdCpmThreshold defaultStrategy = configCenter.adExtras;
                if (defaultStrategy != null) {
                    cpmThreshold = defaultStrategy.getBiddingTriggerCpm(adType);
                } else {
                    cpmThreshold = 0;
                }
            }
        } else {
            cpmThreshold = 0;
        }
        // bidding广告加载成功后，看分组广告的情况
        if (biddingLoaded && biddingAvailable) {
            if (!groupAvailable) {
                AdLogger.log("bidding_log", tag + ": bidding广告成功，分组不可用，开始比价, " + adType);
                startComparison();
                return;
            }
            if (groupLoaded) {
                AdLogger.log("bidding_log", tag + ": bidding广告和分组广告都加载成功，开始比价, " + adType);
                startComparison();
                return;
            }
            //正在请求的分组广告的cpm已经比bidding的广告低了，不用再等
            for (AdCandidate ad : biddingAds) {
                if (ad.ecpm > minCpm) {
                    AdLogger.log("bidding_log", tag + ": 当前正在请求的分组广告的cpm已经比获取到的bidding广告的cpm低了，开始比价, " + adType);
                    startComparison();
                    return;
                }
            }
            // Example: trigger 50 with bidding ads at 40 and 55; the ad at 55 starts comparison,
            // while 40 alone would keep waiting.
            for (AdCandidate ad : biddingAds) {
                if (ad.ecpm >= cpmThreshold) {
                    AdLogger.log("bidding_log", tag + ": 当前bidding广告的价格已经高于比价的触发价格了，开始比价, " + adType);
                    startComparison();
                    return;
                }
            }
            // After the timer fires, a finished bidding source no longer waits for groups.
            if (timedOut) {
                AdLogger.log("bidding_log", tag + ": 已经超时了，开始比价, " + adType);
                startComparison();
                return;
            }
        }

        //分组广告成功了
        if (groupAvailable && groupLoaded) {
            //bidding广告都不可用
            if (!biddingAvailable) {
                AdLogger.log("bidding_log", tag + ": 分组广告成功，bidding广告不可用，开始比价, " + adType);
                startComparison();
                return;
            }

            //还未启动bidding视为加载完成
            if (!biddingStarted) {
                AdLogger.log("bidding_log", tag + ": bidding还未启动，则开始比价, " + adType);
                startComparison();
                return;
            }

            //bidding广告和分组广告都加载成功
            if (biddingLoaded) {
                AdLogger.log("bidding_log", tag + ": bidding广告和分组广告都加载成功，开始比价, " + adType);
                startComparison();
                return;
            }

            // The timer can fire before any source finishes; then timedOut is only recorded, and
            // the first completion callback compares here or in the bidding branch.
            if (timedOut) {
                AdLogger.log("bidding_log", tag + ": 已经超时了，开始比价, " + adType);
                startComparison();
                return;
            }

            // A group ad at or above the trigger stops the wait for bidding; if none qualifies,
            // the method returns and a later bidding completion or timeout decides.
            for (AdCandidate ad : groupAds) {
                if (ad.ecpm >= cpmThreshold) {
                    AdLogger.log("bidding_log", tag + ": 当前分组广告的价格已经高于比价的触发价格了，开始比价, " + adType);
                    startComparison();
                    return;
                }
            }
        }
    }

    /**
     * Judges bidding availability, computes cpmFloor, turns the configured groups into
     * CacheLoadTask instances, then subscribes either the groups or bidding alone and starts the
     * timer.
     */
    public void loadAds() {
        AdLogger.log("bidding_log", tag + ": 开始加载广告， " + adType + ", isFront: " + isFront);
        // Clears candidates from any earlier run so comparison only sees this load's ads.
        groupAds.clear();
        biddingAds.clear();

        AdConfigCenter configCenter = AdConfigCenter.SingletonHolder.INSTANCE;
        BiddingAdConfig config = configCenter.biddingConfig;
        adConfig = config;
        //是否有经过过滤后仍可用的bidding配置
        boolean hasBidding;
        if (config != null) {
            List<BiddingAdConfig.AdConfigItem> biddingItems = config.groupTable.configs.get(adType);
            if (!CollectionUtils.isEmpty(biddingItems)) {
                if (this.filter == null) {
                    hasBidding = true;
                } else {
                    // Filters a copy so the shared config list is left intact; startBidding
                    // repeats the same filtering when it builds requests.
                    List<BiddingAdConfig.AdConfigItem> filteredItems = new ArrayList<>(biddingItems);
                    Iterator<BiddingAdConfig.AdConfigItem> iterator = filteredItems.iterator();
                    while (iterator.hasNext()) {
                        if (!this.filter.acceptSdk(iterator.next().platformId)) {
                            iterator.remove();
                        }
                    }
                    hasBidding = !filteredItems.isEmpty();
                }
            } else {
                hasBidding = false;
            }
        } else {
            hasBidding = false;
        }
        biddingAvailable = hasBidding;

        // -100 remains when config is disabled or no strategy object exists; the strategy order
        // matches the trigger cpm lookup in checkBidding.
        int floor = -100;
        if (!configCenter.isAdConfigDisabled()) {
            if (configCenter.goldExtras != null && configCenter.hasGroup(adType)) {
                floor = configCenter.goldExtras.getBiddingStartCpm(adType);
            } else if (configCenter.newUserExtras != null && configCenter.isCacheValid()) {
                floor = configCenter.newUserExtras.getBiddingStartCpm(adType);
            } else {
                AdCpmThreshold defaultStrategy = configCenter.adExtras;
                if (defaultStrategy != null) {
                    floor = defaultStrategy.getBiddingStartCpm(adType);
                }
            }
        }
        cpmFloor = floor;

        CacheLoadTask[] tasks = null;

        List<List<AdItem>> groupInfo = this.groups;
        if (CollectionUtils.isEmpty(groupInfo)) {
            AdLogger.log("ad_cache", StringUtils.appendAll(new StringBuilder(), tag, "没有配置,不用加载"));
        } else {
            AdEventDispatcher eventDispatcher = AdConfig2.ConfigHolder.INSTANCE.eventDispatcher;
            //用户行为细化
            if (isJunkUser) {
                // The stored value is a day-of-year number, so the junk_user event fires at most
                // once per such day: stored 120 and today 121 dispatches and stores 121, while a
                // second load on day 121 does nothing.
                long junkUserStatTime = PrefsUtils.getLong("junk_user_stat_date", -1L, null);
                long currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                if (currentDay != junkUserStatTime) {
                    AdLogger.log("ad_cache", StringUtils.appendAll(new StringBuilder(), tag, ": 打点 垃圾用户"));
                    eventDispatcher.dispatch("hierarchy", "junk_user");
                    PrefsUtils.putLong("junk_user_stat_date", currentDay, null);
                }
            }
            //垃圾用户上一次行为
            if (PrefsUtils.getInt("sp_key_show_all_ad_time", 0, null) > 10) {
                long junkUserStatTime = PrefsUtils.getLong("before_junk_user_stat_date", -1L, null);
                long currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                if (currentDay != junkUserStatTime) {
                    AdLogger.log("ad_cache", StringUtils.appendAll(new StringBuilder(), tag, ": 打点 action：before_junk_user"));
                    eventDispatcher.dispatch("hierarchy", "before_junk_user");
                    PrefsUtils.putLong("before_junk_user_stat_date", currentDay, null);
                }
            }


            List<List<AdItem>> finalArray = new ArrayList<>();//记录最终的结果
            //前台请求的时候按配置的间隔重置配置
            if (isFront) {
                boolean resetConfig;
                // The first front load ever records the current time and counts as a reset, so no
                // group is filtered by failure counts.
                if (configCenter.lastResetFrontConfigTime == 0L) {
                    PrefsUtils.putLong("last_reset_front_config_time",
                            configCenter.lastResetFrontConfigTime = System.currentTimeMillis(), "ad_configs_file");
                    resetConfig = true;
                } else {
                    AdConfigFilter waterfallConfig = configCenter.frontAdTypeConfig;
                    // A null config or an interval of 0 or less disables resets. Example: 6 hours
                    // is 21,600,000 ms; a reset happens only when more than that has passed.
                    // Math.abs keeps a clock that moved backwards from blocking resets forever.
                    if (waterfallConfig == null || waterfallConfig.resetIntervalHours <= 0
                            || Math.abs(System.currentTimeMillis() - configCenter.lastResetFrontConfigTime)
                            <= configCenter.frontAdTypeConfig.resetIntervalHours * 60L * 60L * 1000L) {
                        resetConfig = false;
                    } else {
                        AdConfig2.ConfigHolder.INSTANCE.eventDispatcher.dispatch("waterfull", "reset");
                        PrefsUtils.putLong("last_reset_front_config_time",
                                configCenter.lastResetFrontConfigTime = System.currentTimeMillis(), "ad_configs_file");
                        // A reset clears the in-memory failure counts and the stored ones, so
                        // every item is eligible again.
                        configCenter.failedCountMap.clear();
                        PrefsUtils.getPreferences("ad_load_failed_file_name").edit().clear().apply();
                        resetConfig = true;
                    }
                }
                AdLogger.log("ad_cache", tag + ": 前台请求，本次是否重置配置了？" + resetConfig);
                if (resetConfig) {
                    //重置了，不需要过滤
                    finalArray = groupInfo;
                } else {
                    for (List<AdItem> configItems : groupInfo) {
                        int filterCount = 0;
                        StringBuilder sbTmp = new StringBuilder();
                        for (AdItem configItem : configItems) {
                            AdConfigCenter itemConfigCenter = AdConfigCenter.SingletonHolder.INSTANCE;
                            String id = configItem.getId();
                            String posId = configItem.getPosId();
                            //失败次数未达到上限的广告才需要请求
                            boolean accepted;
                            // Items are kept when there is no front config or posId or adType is
                            // empty. Otherwise the id must be non-empty and the failure count
                            // below the max, with a max of 0 or less meaning no limit. Example:
                            // max 3, failed 2 is kept; failed 3 is dropped.
                            if (itemConfigCenter.frontAdTypeConfig != null && !TextUtils.isEmpty(posId) && !TextUtils.isEmpty(adType)) {
                                if (!TextUtils.isEmpty(id)) {
                                    Integer count = itemConfigCenter.failedCountMap.get(id);
                                    int failCount = count == null ? 0 : count.intValue();
                                    int maxFailCount = itemConfigCenter.frontAdTypeConfig.getMaxFailedCount(adType, posId);
                                    accepted = maxFailCount <= 0 || maxFailCount > failCount;
                                } else {
                                    accepted = false;
                                }
                            } else {
                                accepted = true;
                            }
                            if (!accepted) {//当前广告被过滤了
                                filterCount++;
                                sbTmp.append(configItem.getId()).append(",");
                            }
                        }
                        //如果这一组被过滤完了就不用添加这一组了
                        if (filterCount == configItems.size()) {//这一组被过滤完了
                            AdLogger.log("ad_cache", tag + ": 这一组本次不需要请求，ids： " + sbTmp);
                            //这个数据的第一个元素不为空的时候才打这个点
                            if (!configItems.isEmpty()) {
                                //打点上报
                                AdConfig2 adConfig2 = AdConfig2.ConfigHolder.INSTANCE;
                                // The event key combines adType, the first item's posId and its
                                // cpm, followed by _remove.
                                String key = String.format(Locale.getDefault(), "%s_%s_%d_remove", adType, configItems.get(0).getPosId(), configItems.get(0).cpm);
                                adConfig2.eventDispatcher.dispatch("waterfull", key);
                            }
                        } else {
                            finalArray.add(configItems);
                        }
                    }
                }
                AdConfigFilter waterfallConfig = AdConfigCenter.SingletonHolder.INSTANCE.frontAdTypeConfig;
                int mergeCount;
                if (waterfallConfig == null) {
                    mergeCount = 1;
                } else {
                    mergeCount = waterfallConfig.mergeCount;
                }
                // Merges runs of consecutive groups into one group. A missing config gives 1,
                // which means no merge.
                if (mergeCount > 1) {
                    AdLogger.log("ad_cache", String.format(Locale.getDefault(), "%s: 需要合并请求，每次合并：%d组，合并前有：%d组", tag, mergeCount, finalArray.size()));
                    // Ceiling division: 7 groups with mergeCount 3 give 2 plus 1, so 3 groups
                    // covering indices 0-2, 3-5 and 6.
                    int newCount = finalArray.size() / mergeCount + ((finalArray.size() % mergeCount == 0) ? 0 : 1);
                    AdLogger.log("ad_cache", tag + ": 合并后的组数应该是：" + newCount);
                    List<List<AdItem>> newArray = new ArrayList<>(newCount);
                    for (int i = 0; i < newCount; i++) {
                        List<AdItem> data = new ArrayList<>();
                        for (int j = 0; j < mergeCount; j++) {
                            int index = i * mergeCount + j;
                            if (index >= finalArray.size()) {
                                break;
                            }
                            data.addAll(finalArray.get(index));
                        }
                        newArray.add(data);
                    }
                    AdLogger.log("ad_cache", tag + ": 合并后的组数为：" + newArray.size());
                    finalArray = newArray;//替换新的数组
                }
            } else {
                // Background loads use the groups as configured, with no failure filtering or
                // merging.
                finalArray = groupInfo;
            }
            int groupsCount = finalArray.size();

            LinkedList<CacheLoadTask> list = new LinkedList<>();

            int[] forbId = null;
            //垃圾用户组最多请求3组cpm>0的
            if (!isFront && isJunkUser && groupsCount > 3) {
                AdLogger.log("ad_cache", tag + ": 后台缓存  && 开启了垃圾用户过滤 && 垃圾用户 && 组数>3 size=" + groupsCount);
                //cpm>0的组
                List<Integer> selectGroup = new LinkedList<>();
                for (int i = 0; i < groupsCount; i++) {
                    List<AdItem> groupItems = finalArray.get(i);
                    if (CollectionUtils.isEmpty(groupItems)) {
                        continue;
                    }
                    AdItem item = groupItems.get(0);
                    if (item.cpm != 0) {
                        selectGroup.add(i);
                    }
                }

                // With 3 or fewer such groups, forbId stays null and no group is skipped.
                if (selectGroup.size() > 3) {
                    Integer[] selectArray = selectGroup.toArray(new Integer[0]);
                    Random rddom = new Random();
                    forbId = new int[3];
                    // Partial Fisher-Yates shuffle. Each draw picks from the not-yet-chosen prefix
                    // and swaps the pick to the end, so the three indices are distinct. Example:
                    // with 5 candidates, draws come from 5, then 4, then 3 positions.
                    for (int i = 0; i < forbId.length; i++) {
                        int index = rddom.nextInt(selectArray.length - i);
                        forbId[i] = selectArray[index];
                        int tmp = selectArray[index];
                        selectArray[index] = selectArray[selectArray.length - 1 - i];
                        selectArray[selectArray.length - 1 - i] = tmp;
                    }
                    AdLogger.log("ad_cache", tag + ": cpm>0的组数大于3 选中的组为 " + forbId[0] + " , " +
                            forbId[1] + " , " + forbId[2]);
                }
            }

            // Holds keys already claimed by earlier kept groups. A key present in two groups
            // appears only in the first kept group's groupIds, although every item still goes into
            // task.ads.
            HashSet<String> idSet = new HashSet<>();
            for (int i = 0; i < groupsCount; i++) {
                HashSet<String> groupIds = new HashSet<>();
                List<AdItem> items = finalArray.get(i);
                if (CollectionUtils.isEmpty(items)) {
                    continue;
                }
                for (AdItem item : items) {
                    if (idSet.contains(item.key)) {
                        continue;
                    }
                    groupIds.add(item.key);
                }

                //如果当前是后台请求并且是垃圾用户，则跳过一些cpm>0的组
                if (!isFront) {
                    int cpm = items.get(0).cpm;
                    // Groups whose first cpm is 0 are always requested. A skipped group adds
                    // nothing to idSet, so its keys can still be claimed by a later group.
                    if (isJunkUser && forbId != null && cpm != 0) {
                        //不是选中的组，这个跳过不请求了
                        boolean isSelectedGroup = false;
                        for (int id : forbId) {
                            if (i == id) {
                                isSelectedGroup = true;
                                break;
                            }
                        }
                        if (!isSelectedGroup) {
                            AdLogger.log("ad_cache", tag + ": 跳过" + i + "组");
                            continue;
                        }
                    }
                }
                CacheLoadTask task = new CacheLoadTask();
                if (!CollectionUtils.isEmpty(items)) {
                    task.ads.clear();
                    task.ads.addAll(items);
                }
                task.adType = this.adType;
                // The index is into the filtered and merged list, so after skips the task indices
                // can have gaps.
                task.groupIndex = i;
                // When every key in the group was already claimed, groupIds keeps the task's own
                // default.
                if (groupIds.size() > 0) {
                    task.groupIds = new HashSet<>(groupIds);
                }
                task.tag = tag;
                long timeout;//前台或者后台的超时时间
                // Falls back to 1000 for front loads and 2000 for background loads when no switch
                // config exists.
                if (isFront) {
                    AdSwitchConfig adSwitchConfig = AdConfigCenter.SingletonHolder.INSTANCE.adConfig;
                    timeout = adSwitchConfig == null ? 1000L : adSwitchConfig.frontTimeout;
                } else {
                    AdSwitchConfig adSwitchConfig = AdConfigCenter.SingletonHolder.INSTANCE.adConfig;
                    timeout = adSwitchConfig == null ? 2000L : adSwitchConfig.backTimeout;
                }
                task.timeout = timeout;
                task.isFront = isFront;
                task.context = context;
                list.add(task);
                if (groupIds.size() > 0) {
                    idSet.addAll(groupIds);
                }
            }

            tasks = list.toArray(new CacheLoadTask[0]);
        }

        // No group produced a task. When bidding is also unavailable, checkBidding runs comparison
        // (ending in onNoAd) and tryNotifyEnd ends the task immediately, because neither source is
        // available.
        if (CollectionUtils.isEmpty(tasks)) {
            groupAvailable = false;
            AdLogger.log("bidding_log", tag + ": 分组广告不可用，直接请求bidding广告, " + adType);
            if (!biddingAvailable) {
                AdLogger.log("bidding_log", StringUtils.appendAll(new StringBuilder(), tag, ": bidding广告不可用"));
                checkBidding();//都不可用，直接去比价
                tryNotifyEnd();
                return;
            }
            startBidding();
            startTimeoutTimer();
            return;
        }

        groupAvailable = true;

        int totalTask = tasks.length;
        // concatArrayDelayError subscribes the group tasks one after another in list order on the
        // io scheduler, and holds back errors until every task has run, so one failing group does
        // not stop the later ones.
        Observable.concatArrayDelayError(tasks).subscribeOn(Schedulers.io()).subscribe(new CacheLoadObserver(this, totalTask));
        startTimeoutTimer();
    }

    /**
     * The flag makes a second call a no-op, so each loader sends at most one round of bidding
     * requests.
     */
    public final void startBidding() {
        if (biddingStarted) {
            return;
        }
        biddingStarted = true;
        AdLogger.log("bidding_log", tag + ": 开始请求bidding广告, " + adType);
        BiddingAdConfig.GroupTable groupTable = adConfig.groupTable;
        List<BiddingAdConfig.AdConfigItem> configItems = groupTable.configs.get(adType);
        // Copies and filters the items the same way loadAds did, so the requests match the set
        // that made biddingAvailable true.
        List<BiddingAdConfig.AdConfigItem> items = new ArrayList<>(configItems);
        if (filter != null) {
            Iterator<BiddingAdConfig.AdConfigItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                if (!filter.acceptSdk(iterator.next().platformId)) {
                    iterator.remove();
                }
            }
        }
        BiddingManager manager = new BiddingManager(context, adType, isFront, items);
        String logTag = tag;
        BiddingManager.Callback callback = new BiddingListener(this) {
            @Override
            public void onComplete() {
                // Set before checkBidding so the bidding branch there sees the finished state.
                // Background loads skip checkBidding and only check for the end.
                biddingLoaded = true;
                AdLogger.log("bidding_log", tag + ": bidding广告任务完成，比过价了吗？" + comparisonStarted + "，是前台加载吗？" + isFront + ", " + adType);
                if (!comparisonStarted && isFront) {
                    checkBidding();
                }
                tryNotifyEnd();
            }
        };
        //每个bidding配置对应一个请求任务
        BiddingTask[] biddingTasks = null;
        // Builds one bidding AdRequest per config item, each with bidding set and level 0.
        if (!manager.configItems.isEmpty()) {
            biddingTasks = new BiddingTask[manager.configItems.size()];
            for (int index = 0; index < manager.configItems.size(); index++) {
                BiddingAdConfig.AdConfigItem item = manager.configItems.get(index);
                Context requestContext = manager.context;
                String placementId = item.placementId;
                int platformId = item.platformId;
                String requestAdType = manager.adType;
                boolean requestFront = manager.isFront;
                int adTypeCode = AdConfig2.ConfigHolder.INSTANCE.getAdTypeCode(requestAdType);
                AdRequest request = new AdRequest(requestContext, null);
                request.platformId = platformId;
                request.adId = placementId;
                request.adTypeCode = adTypeCode;
                request.adType = requestAdType;
                request.bidding = true;
                request.extras = null;
                request.isFront = requestFront;
                request.level = 0;
                request.payload = null;
                biddingTasks[index] = new BiddingTask(request, manager.adType, item);
            }
        }
        if (biddingTasks != null && biddingTasks.length != 0) {
            manager.callback = callback;
            // The task count and a fresh completion counter are set before subscribing, so the
            // observer counts this round from zero.
            manager.taskCount = biddingTasks.length;
            AdLogger.log("bidding_log", logTag + " bidding广告总任务数：" + manager.taskCount);
            manager.completedCount = new AtomicInteger(0);
            // mergeArrayDelayError runs all bidding tasks at once on io and delivers results on
            // the computation scheduler, deferring errors until every task finishes.
            Observable.mergeArrayDelayError(biddingTasks).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                    .subscribe(new BiddingObserver(manager, logTag));
        } else {
            // With no tasks, completion is reported synchronously so biddingLoaded and the end
            // check still happen.
            callback.onComplete();
        }
    }

    public final void startTimeoutTimer() {
        // Background loads never set timedOut, so the timeout branches of checkBidding only apply
        // to front loads.
        if (!isFront) {
            AdLogger.log("bidding_log", tag + ": 后台加载，不需要超时计时, " + adType);
            return;
        }
        BiddingAdConfig adConfig = this.adConfig;
        if (adConfig == null) {
            return;
        }
        long seconds;
        if (useAltTimeout) {
            BiddingAdConfig.TimeoutConfig timeoutConfig = adConfig.timeoutConfig;
            if (timeoutConfig == null) {
                return;
            }
            seconds = 0L;
            try {
                // A missing adType entry makes get return null, and the unboxing throws; the catch
                // leaves 0, which means no timer.
                seconds = timeoutConfig.altTimeouts.get(adType).longValue();
            } catch (Exception e) {
                //没有配置时不计时
            }
            AdLogger.log("bidding_log", tag + ": 开始超时计时2：" + seconds + "秒, " + adType);
        } else {
            BiddingAdConfig.TimeoutConfig timeoutConfig = adConfig.timeoutConfig;
            if (timeoutConfig == null) {
                return;
            }
            seconds = 0L;
            try {
                seconds = timeoutConfig.timeouts.get(adType).longValue();
            } catch (Exception e) {
                //没有配置时不计时
            }
            AdLogger.log("bidding_log", tag + ": 开始超时计时：" + seconds + "秒, " + adType);
        }
        // A configured value of 0 or less also means no timer.
        if (seconds <= 0) {
            return;
        }
        // Emits once after the delay. If neither source has finished by then, only the flag is
        // kept and the next completion callback compares immediately.
        Observable.timer(seconds, TimeUnit.SECONDS)
                .observeOn(Schedulers.computation())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timeoutDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        AdLogger.log("bidding_log", tag + ": 比价超时时间结束, 已经比过价了吗？" + comparisonStarted + ", " + adType);
                        timedOut = true;
                        checkBidding();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelTimeout();
                    }

                    @Override
                    public void onComplete() {
                        // Runs right after the single onNext and releases the timer's disposable.
                        cancelTimeout();
                    }
                });
    }

    /**
     * Static entry point for the end of group loading. groupLoaded is set before checkBidding so
     * the group branch there sees it, and tryNotifyEnd runs after the comparison decision.
     */
    public static void onGroupLoadFinished(CacheAdLoader loader) {
        Disposable groupDisposable = loader.groupDisposable;
        if (groupDisposable != null && !groupDisposable.isDisposed()) {
            loader.groupDisposable.dispose();
        }
        loader.groupLoaded = true;
        AdLogger.log("bidding_log", loader.tag + ": 分组广告加载结束，比过价了吗？" + loader.comparisonStarted + "，是前台加载吗？" + loader.isFront + ", " + loader.adType);
        if (!loader.comparisonStarted && loader.isFront) {
            loader.checkBidding();
        }
        loader.tryNotifyEnd();
    }

    public final void startComparison() {
        if (comparisonStarted) {
            return;
        }
        comparisonStarted = true;
        // With no candidates from either source, the listener gets onNoAd and the pending timeout
        // is cancelled.
        if (biddingAds.isEmpty() && groupAds.isEmpty()) {
            AdLogger.log("bidding_log", tag + ": 开始比价，bidding广告和分组广告都没有数据, " + adType);
            cancelTimeout();
            listener.onNoAd();
            return;
        }
        List<AdCandidate> candidates = new ArrayList<>();
        if (!biddingAds.isEmpty()) {
            candidates.addAll(biddingAds);
        }
        if (!groupAds.isEmpty()) {
            candidates.addAll(groupAds);
        }
        // A single candidate wins without sorting, and nothing is cached.
        if (candidates.size() == 1) {
            AdCandidate best = candidates.get(0);
            AdLogger.log("bidding_log", tag + ": 比价成功，胜出的cpm为：" + best.ecpm + ", " + adType);
            cancelTimeout();
            best.sendWin();
            listener.onAdLoaded(best);
            return;
        }
        //cpm高的优先，cpm相同时非bidding广告优先
        Collections.sort(candidates, new Comparator<AdCandidate>() {
            @Override
            public int compare(AdCandidate o1, AdCandidate o2) {
                if (o1.ecpm == o2.ecpm) {
                    if (o1.bidding && !o2.bidding) {
                        return 1;
                    }
                    if (!o1.bidding && o2.bidding) {
                        return -1;
                    }
                    return 0;
                }
                return o2.ecpm - o1.ecpm;
            }
        });
        // Removing the winner leaves only losers in the list for the loop below.
        AdCandidate best = candidates.remove(0);
        best.sendWin();
        AdLogger.log("bidding_log", tag + ": 比价成功，胜出的cpm为：" + best.ecpm + ", " + adType);
        cancelTimeout();
        listener.onAdLoaded(best);
        if (CollectionUtils.isEmpty(candidates)) {
            return;
        }

        // Each loser is told it lost with code 1 and then cached, so a later show can use it.
        for (AdCandidate candidate : candidates) {
            candidate.notifyLoss(1);
            cacheAd(candidate);
        }
    }

    /**
     * Pairs an error code with a message; toString prints both.
     */
    public static class LoadFailData {

        public int errorCode;
        public String errorMessage;

        public LoadFailData(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        @NonNull
        @Override
        public String toString() {
            return "LoadFailData{" +
                    "errorCode=" + errorCode +
                    ", errorMessage='" + errorMessage + '\'' +
                    '}';
        }
    }

    /**
     * groupIndex is fixed at construction; cpm is assigned afterwards. toString prints no fields.
     */
    public static class StartLoadGroupData {

        public final int groupIndex;
        /** cpm of the group's first item */
        public int cpm;

        public StartLoadGroupData(int groupIndex) {
            this.groupIndex = groupIndex;
        }

        @NonNull
        @Override
        public String toString() {
            return "StartLoadGroupData{" +
                    '}';
        }
    }

    /**
     * Carries no fields; toString prints only the type name.
     */
    public static class LoadCompleteData {

        @NonNull
        @Override
        public String toString() {
            return "LoadCompleteData{" +
                    '}';
        }
    }

    /**
     * Carries no fields, like LoadCompleteData.
     */
    public static class TimeOutData {

        @NonNull
        @Override
        public String toString() {
            return "TimeOutData{" +
                    '}';
        }
    }

    /**
     * Collects the settings for one load. build copies them into a new loader, checks the context
     * and adType, and adjusts context and groups.
     */
    public static final class Builder {
        public List<List<AdItem>> groups;
        public LoadListener listener;
        public AdCache.CacheFilter filter;
        public Context context;
        public String adType;
        public boolean isFront;
        public boolean isJunkUser;
        public String tag;
        public boolean useAltTimeout;
        public int maxGroups = -1;
        /** a show-time load that must beat a cached ad of this cpm */
        public int minCpm;
        public boolean existCacheAdLookForMaxCpm;

        public CacheAdLoader build() {
            CacheAdLoader loader = new CacheAdLoader();
            loader.listener = listener;
            loader.groups = groups;
            loader.filter = filter;
            String type = loader.adType = adType;
            loader.isFront = isFront;
            loader.isJunkUser = isJunkUser;
            loader.tag = tag;
            loader.maxGroups = maxGroups;
            loader.useAltTimeout = useAltTimeout;
            loader.minCpm = minCpm;
            loader.existCacheAdLookForMaxCpm = existCacheAdLookForMaxCpm;

            // The context check runs after the fields are copied, so a null context throws before
            // any context choice is made.
            if (context == null) {
                throw new IllegalArgumentException("CacheAdLoader constructor : context can not be null");
            }
            //延时的后台请求使用应用的context
            if ("splash".equals(type)) {
                // A non-zero splash delay on a background load switches both the loader's and the
                // builder's context to AppContext.context; other ad types use the general delay
                // the same way.
                if (AdConfigCenter.SingletonHolder.INSTANCE.getSplashDelay() != 0L && !isFront) {
                    loader.context = context = AppContext.context;
                } else {
                    loader.context = context;
                }
            } else {
                if (AdConfigCenter.SingletonHolder.INSTANCE.getDelay() != 0L && !isFront) {
                    loader.context = context = AppContext.context;
                } else {
                    loader.context = context;
                }
            }

            if (loader.listener == null) {
                loader.listener = LoadListener.EMPTY;
            }

            if (TextUtils.isEmpty(adType)) {
                throw new IllegalArgumentException("CacheAdLoader constructor : mAdType can not be null");
            }

            // Null groups become an empty list, so loadAds logs that no groups are configured and
            // relies on bidding alone.
            if (loader.groups == null) {
                loader.groups = new ArrayList<>();
            }

            //只针对垃圾用户过滤配置，只保留最后几组
            StringBuilder sb = new StringBuilder();
            sb.append("mIsJunkUser=").append(isJunkUser)
                    .append("  mIsFront=").append(isFront)
                    .append("  配置组的个数=").append(loader.groups.size())
                    .append("   倒数几组=").append(AdConfigCenter.SingletonHolder.INSTANCE.getLastGroupCount());
            AdLogger.log("ad_cache", sb.toString());
            // Front loads for junk users keep only the last N groups. Example: 8 groups with N 3
            // keep indices 5 to 7. subList returns a view backed by the Builder's list.
            if (isJunkUser && isFront && loader.groups.size() > AdConfigCenter.SingletonHolder.INSTANCE.getLastGroupCount()) {
                AdLogger.log("ad_cache", "垃圾用户 && 前台请求 && 配置的总个数>配置的请求最后几组");
                List<List<AdItem>> configs = loader.groups;//（后台配置的所有的广告配置）
                int removeCount = AdConfigCenter.SingletonHolder.INSTANCE.getLastGroupCount();//只请求最后N组
                loader.groups = configs.subList(configs.size() - removeCount, configs.size());
            }

            return loader;
        }
    }

    /**
     * The bidding round's callback, naming the loader it reports to.
     */
    public abstract static class BiddingListener implements BiddingManager.Callback {
        /**
         * The loader passed in at construction. The subclass in startBidding updates its enclosing
         * loader's fields directly.
         */
        public final CacheAdLoader loader;

        public BiddingListener(CacheAdLoader loader) {
            this.loader = loader;
        }
    }

    /**
     * Receives the outcome of one load. onAdLoaded or onNoAd comes from startComparison, which
     * runs at most once, and onTaskEnd comes through tryNotifyEnd.
     */
    public interface LoadListener {
        /**
         * A no-op default, used by build when no listener was given.
         */
        LoadListener EMPTY = new LoadListener() {
            @Override
            public void onTaskEnd() {}

            @Override
            public void onAdLoaded(AdCandidate candidate) {}

            @Override
            public void onNoAd() {}
        };

        /**
         * Called through tryNotifyEnd once every available source has finished, or at once when
         * neither source is available.
         */
        void onTaskEnd();

        /**
         * Receives the winning candidate, which has already been sent its win notice.
         */
        void onAdLoaded(AdCandidate candidate);

        /**
         * Called when comparison runs with both candidate lists empty.
         */
        void onNoAd();
    }
}
