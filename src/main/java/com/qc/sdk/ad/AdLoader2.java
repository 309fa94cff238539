/*
 * Loads self-rendered native ads and reports them to a LoadListener. loadAd starts an AdLoader,
 * and loadState blocks a second load while it is 1. In onEvent, type 70 with ads goes to
 * onAdsLoaded, which wraps each ad in a TimedEntry. Type 71, or a type 70 with an empty list,
 * calls advance. advance takes the next queued AdConfig and loads it with a MultiAdLoader that is
 * given this object. When the queue is empty it reports loadFail. Both success and final failure
 * set loadState back to 0.
 */
package com.qc.sdk.ad;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AdLoader2 implements AdEventListener {
    public List<AdConfig> adConfigs;
    public List<NativeAdView> nativeAds;
    public AdLoader adLoader;
    public int loadState = 0;
    public int loadAttempts;
    public AdLoaderCallback currentLoader;
    public Context context;
    public int width;
    public int height;
    public LoadListener listener;

    public interface LoadListener {
        public void loaded(List<TimedEntry> ads);

        public void loadFail(AdError2 error);
    }

    public AdLoader2(Context context, LoadListener listener) {
        this.adConfigs = new ArrayList<>();
        this.nativeAds = new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }

    public static void next(AdLoader2 loader, AdError2 error) {
        loader.advance(error);
    }

    /**
     * Tries the next queued ad config; reports the failure once none is left.
     */
    private void advance(AdError2 error) {
        // Cleared first so that an empty queue or a null entry falls through to the failure
        // report.
        this.currentLoader = null;
        if (this.adConfigs.size() > 0) {
            AdConfig curr = this.adConfigs.remove(0);
            // A null entry is used up without loading. Example: adConfigs [null, b] removes null
            // and reports failure, and b stays queued.
            if (curr != null) {
                this.currentLoader = new MultiAdLoader(this.context, curr, this);
            }
        }
        if (this.currentLoader != null) {
            this.currentLoader.load();
        } else {
            onLoadFailed(error);
        }
        // Counts every attempt, including one that ends in failure; it is incremented after load()
        // returns.
        this.loadAttempts++;
    }

    public void reset() {

    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void setListener(AdEventListener listener) {

    }

    @Override
    public void onEvent(AdEvent e) {
        AdError2 error;
        switch (e.type) {
            case 71:
                error = e.error;
                break;
            case 70:
                // e.ads must not be null for type 70, or this throws.
                if (!e.ads.isEmpty()) {
                    onAdsLoaded(e.ads);
                    return;
                } else {
                    error = new AdError2(5004, "广告返回为空！");
                }
                break;
            default:
                return;
        }
        advance(error);
    }

    public void onLoadFailed(AdError2 error) {
        this.loadState = 0;
        AdLog.info("自渲染广告返回====>" + System.currentTimeMillis() + " size-> null");
        if (this.listener != null) {
            this.listener.loadFail(error);
        }
    }

    public void loadAd(String posId, int adCount) {
        if (this.loadState == 1) {
            return;
        }
        this.loadState = 1;
        AdLog.debug("自渲染广告加载====>" + System.currentTimeMillis());
        adLoader = new AdLoader(this.context, "2", posId, adCount, new AdAdapter(this));
        // Width and height must be set before loadAd to take effect.
        adLoader.setWidth(width);
        adLoader.setHeight(height);
        this.adLoader.load();
        RemoteConfigLoader.getInstance().preload(this.context, posId, "2");
    }

    public void onAdsLoaded(List<NativeAdView> ads) {
        // nativeAds grows across loads and is not cleared here. A null list throws at addAll, so
        // only an empty list reaches the failure branch.
        this.nativeAds.addAll(ads);
        this.loadState = 0;
        if (ads != null && !ads.isEmpty()) {
            List<TimedEntry> adList = new ArrayList<>();
            for (NativeAdView nativeAd : ads) {
                adList.add(new TimedEntry(nativeAd));
            }
            AdLog.info("自渲染广告返回====>" + System.currentTimeMillis() + " size-> " + adList.size());
            if (this.listener != null) {
                this.listener.loaded(adList);
            }
        } else {
            onLoadFailed(new AdError2(5004, "广告返回为空！"));
        }
    }
}
