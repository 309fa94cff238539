/*
 * Loads native ads through a loader object created by reflection, with this instance as that
 * loader's listener. load checks the state and the reporter, picks the loader by loadMode and
 * platform, and starts it. Results return through onEvent. There, each ad from event 70 passes
 * type, keyword and title filters, is wrapped in a controller, then the list is rotated and capped
 * before onAdsLoaded. The AdActionCallback made in the constructor is told about the start (69),
 * errors (71) and the raw ad count.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.text.TextUtils;

import com.qc.sdk.c.CloudBridge;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;

/**
 * 通过反射创建云端加载器，并对返回的广告进行过滤、轮换和数量限制
 */
public class MultiAdLoader extends BaseAdLoader implements AdEventListener {

    /**
     * Set in load by reflection. If no loadMode/platform branch matches, it keeps its previous
     * value, which is null on a first load; load then raises 2002.
     */
    public AdLoaderCallback adLoader;
    /**
     * Created in the constructor. load refuses to run until isReady returns true.
     */
    public AdController3 reporter;


    public MultiAdLoader(Context context, AdConfig cfg, AdEventListener listener) {
        super(context, cfg, listener);
        reporter = new AdActionCallback(context, cfg);
    }

    /**
     * Returns null to drop the item. filterMode 1 drops interaction type 1, mode 2 drops material
     * types 7 and 8, and any other mode keeps every item.
     */
    private NativeAdView filterByType(NativeAdView item) {
        switch (config.filterMode) {
            case 1:
                if (item.getInteractionType() == 1) {
                    return null;
                }
                break;
            case 2:
                if (item.getMaterialType() == 8 || item.getMaterialType() == 7) {
                    return null;
                }
                break;
        }
        return item;
    }

    /**
     * An empty or null title drops the item. If getTitle throws, the item is kept.
     */
    private NativeAdView filterEmptyTitle(NativeAdView item) {
        try {
            if (TextUtils.isEmpty(item.getTitle())) {
                return null;
            }
        } catch (final Throwable ex) {

        }
        return item;
    }

    /**
     * Keeps the first maxCount entries, e.g. maxCount 3 with 5 items keeps indices 0–2. maxCount 0
     * means no cap. A negative maxCount passes the size test but never enters the loop, so the
     * result is an empty list.
     */
    private List<NativeAdView> limitCount(List<NativeAdView> list) {
        if (list != null && list.size() > 0 && config.maxCount != 0) {
            if (list.size() > config.maxCount) {
                List<NativeAdView> ls = new ArrayList<NativeAdView>();
                for (int m = 0; m < config.maxCount; m++) {
                    ls.add(list.get(m));
                }
                return ls;
            }
        }
        return list;
    }

    /**
     * Drops the item when its description or source name contains any keyword from
     * AdUtils.getSplitItems. A null keyword array keeps every item, and an exception is printed
     * and the item kept.
     */
    private NativeAdView  filterBlockedKeywords(NativeAdView item){
        try {
            String[] keywords = AdUtils.getSplitItems(context);
            if (keywords != null) {
                for (int m = 0; m < keywords.length; m++) {
                    if ((item.getDescription() != null && item.getDescription().indexOf(keywords[m]) != -1) || (item.getSourceName() != null && item.getSourceName().indexOf(keywords[m]) != -1)) {
                        return null;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return item;
    }

    /**
     * With exactly two items the pair is swapped in place, which changes the caller's list. With
     * more than two, a rotated copy is returned. A size of 0 or 1, or maxCount of 0 or less,
     * returns the list unchanged.
     */
    private List<NativeAdView> shuffleList(List<NativeAdView> list) {
        // 仅在限制数量大于 0 且多于一条广告时轮换顺序
        if (config.maxCount > 0 && list.size() > 1) {
            // 两条广告的情况
            if (list.size() == 2) {
                NativeAdView item = list.remove(0);
                list.add(item);
                return list;
            } else if (list.size() > 2) {
                // The index wraps modulo the size, so with 4 items and start 2 the order is 2, 3,
                // 0, 1.
                int s = AdStorage.randomBetween(0, list.size() - 1);// 开始位置
                List<NativeAdView> ls = new ArrayList<NativeAdView>();
                int m = list.size();
                for (int n = s; n < s + m; n++) {
                    int z = n % list.size();
                    ls.add(list.get(z));
                }
                return ls;
            }else{
                return list;
            }
        }
        return list;
    }

    @Override
    public void load() {
        // A state of 1 ends the call before super.load and before any loader is created.
        if (state == 1) {
            return;
        }
        super.load();
        // When the reporter is not ready, error 5006 goes to the outer listener as event 71 and
        // loading stops. onError is not called on this path.
        if (!reporter.isReady()) {
            if (listener != null) {
                StringUtils.sendError(5006, "", StringUtils.newEvent(71), listener);
            }
            return;
        }
        // 获取加载类
        if (config.loadMode == 2) {
            // Platforms 1, 2, 3, 5 and 23 all make the same reflective call. Any other platform
            // leaves adLoader unchanged.
            switch (config.platform) {
                case 1:
                    // The created loader receives this instance as its listener, so its events
                    // come back to onEvent.
                    Object obj = ReflectUtil.invokeMethodByNameWithArgs(CloudBridge.CLOUD_PACKAGE + "", null, "", new Class<?>[]{Context.class, AdConfig.class,
                            AdEventListener.class}, context, config, this);
                    adLoader = (AdLoaderCallback) obj;
                    break;
                case 2:
                    Object obj_1 = ReflectUtil.invokeMethodByNameWithArgs(CloudBridge.CLOUD_PACKAGE + "", null, "", new Class<?>[]{Context.class, AdConfig.class,
                            AdEventListener.class}, context, config, this);
                    adLoader = (AdLoaderCallback) obj_1;
                    break;
                case 3:
                    Object obj_2 = ReflectUtil.invokeMethodByNameWithArgs(CloudBridge.CLOUD_PACKAGE + "", null, "", new Class<?>[]{Context.class, AdConfig.class,
                            AdEventListener.class}, context, config, this);
                    adLoader = (AdLoaderCallback) obj_2;
                    break;
                case 5:
                    Object obj_3 = ReflectUtil.invokeMethodByNameWithArgs(CloudBridge.CLOUD_PACKAGE + "", null, "", new Class<?>[]{Context.class, AdConfig.class,
                            AdEventListener.class}, context, config, this);
                    adLoader = (AdLoaderCallback) obj_3;
                    break;
                case 23:
                    Object obj_4 = ReflectUtil.invokeMethodByNameWithArgs(CloudBridge.CLOUD_PACKAGE + "", null, "", new Class<?>[]{Context.class, AdConfig.class,
                            AdEventListener.class}, context, config, this);
                    adLoader = (AdLoaderCallback) obj_4;
                    break;
            }
        } else if (config.loadMode == 1) {
            Object obj_5 = ReflectUtil.invokeMethodByNameWithArgs(CloudBridge.CLOUD_PACKAGE + "", null, "", new Class<?>[]{Context.class, AdConfig.class,
                    AdEventListener.class}, context, config, this);
            adLoader = (AdLoaderCallback) obj_5;
        }

        // A null loader, whether reflection returned null or no branch matched, is reported as
        // error 2002.
        if (adLoader != null) {
            adLoader.load();
        } else {
            onError(new AdError2(2002, ""));
        }
    }

    @Override
    public void onEvent(AdEvent event) {
        AdError2 err = null;
        switch (event.type) {
            case 71:
                err = event.error;
                if (reporter != null) {
                    reporter.onError(err, event.extra);
                }
                onError(err);
                return;
            case 69:
                if (reporter != null) {
                    reporter.start();
                }
                break;
            case 70:
                List<NativeAdView> list = event.ads;
                // A null or empty list is raised as 4015 after the switch.
                if (list == null || list.isEmpty()) {
                    err = new AdError2(4015, "");
                }
                if (list!=null&&list.size() > 0) {
                    if (reporter != null) {
                        // The reporter is given the raw count from the event, before any
                        // filtering.
                        reporter.setState(event.ads.size());
                    }
                    List<NativeAdView> ls = new ArrayList<NativeAdView>();
                    for (NativeAdView item : list) {
                        item = filterByType(item);
                        if (item != null) {
                            item = filterBlockedKeywords(item);
                        }
                        if (item != null) {
                            item = filterEmptyTitle(item);
                        }
                        if (item != null) {
                            AdController2 adc = null;
                            // Without an extraSlotId each ad is wrapped in AdController2;
                            // otherwise it is wrapped in NativeAdView2.
                            if (TextUtils.isEmpty(config.extraSlotId)) {
                                adc = new AdController2(config, item);
                            } else {
                                adc = new NativeAdView2(config, item);
                            }
                            ls.add(adc);
                        }
                    }
                    // Rotation runs before the cap, so a different subset can be kept on each
                    // load: 5 items, maxCount 2 and start 3 give 3, 4, 0, 1, 2, and the cap keeps
                    // 3 and 4.
                    ls = shuffleList(ls);
                    ls = limitCount(ls);
                    // If every ad was filtered out, the result is 4015 rather than an empty
                    // success.
                    if (ls.size() > 0) {
                        onAdsLoaded(ls);
                    } else {
                        err = new AdError2(4015, "");
                    }
                }
                break;
        }
        if (err != null) {
            onError(err);
        }
    }

    @Override
    public void setListener(AdEventListener listener) {

    }

    @Override
    public void destroy() {
        if (adLoader != null) {
            adLoader.destroy();
        }
    }
}
