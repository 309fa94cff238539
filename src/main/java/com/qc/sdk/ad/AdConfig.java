package com.qc.sdk.ad;

/**
 * One placement config from the ad server: which network and slot to load, and how.
 */
public class AdConfig {
    public String adId;
    public String appId;
    // the slot id at the network (or at the own ad server)
    public String placementId;
    // slot of the extra ad loaded after an exposure
    public String extraSlotId;
    // set: the splash is loaded through a nested splash of this key
    public String adKey;
    public String clickUrl;
    public String adType;
    public String extraParams;
    // 1 own ad server, 2 an ad network
    public int loadMode;
    // the network: 1, 2, 3, 5, 23
    public int platform;
    public int weight;
    public int showType;
    public int viewType;
    public int styleType;
    public int renderType;
    public int filterMode;
    public int maxCount;
    public int confirmMode;
    public int dialogFrameMode;
    public int exposureCheckLevel;
    public int preloadMode;
    public int paramMode;
    public int endCardType;
    public int width;
    public int height;
    public int adCount;
    // requests allowed per day for the position (0: no cap)
    public int requestLimit;
    // own-API screens: 1 shows the interstitial compact; the second the reward video may close at (0: at the end); the ad mark shown when the ad has none
    public int displayMode;
    public int closeDelay;
    public String defaultMarkUrl;
    public CacheInfo cacheInfo;
    // per load: the own ad item shown and its trace config
    public String itemId;
    public Object mediaAd;

    public AdConfig copy() {
        AdConfig config = new AdConfig();
        config.adId = adId;
        config.appId = appId;
        config.placementId = placementId;
        config.extraSlotId = extraSlotId;
        config.adKey = adKey;
        config.clickUrl = clickUrl;
        config.adType = adType;
        config.extraParams = extraParams;
        config.loadMode = loadMode;
        config.platform = platform;
        config.weight = weight;
        config.showType = showType;
        config.viewType = viewType;
        config.styleType = styleType;
        config.renderType = renderType;
        config.filterMode = filterMode;
        config.maxCount = maxCount;
        config.confirmMode = confirmMode;
        config.dialogFrameMode = dialogFrameMode;
        config.exposureCheckLevel = exposureCheckLevel;
        config.preloadMode = preloadMode;
        config.paramMode = paramMode;
        config.endCardType = endCardType;
        config.width = width;
        config.height = height;
        config.adCount = adCount;
        config.requestLimit = requestLimit;
        config.displayMode = displayMode;
        config.closeDelay = closeDelay;
        config.defaultMarkUrl = defaultMarkUrl;
        config.cacheInfo = cacheInfo;
        config.itemId = itemId;
        config.mediaAd = mediaAd;
        return config;
    }

    /** Clears what a load left behind, so the next load starts clean. */
    public void reset() {
        itemId = null;
        mediaAd = null;
    }

    /** Text the network SDK keeps cached for this slot. */
    public static class CacheInfo {
        public String text;
    }
}
