package com.qc.sdk.ad;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The cached ad texts handed to a network SDK, per slot; clear drops a slot's entries once the
 * last ad holding them is released.
 */
public class CacheCleaner {
    public static final CacheCleaner instance = new CacheCleaner();
    public final Map<String, List<AdConfig.CacheInfo>> entries = new ConcurrentHashMap<>();

    public static CacheCleaner getInstance() {
        return instance;
    }

    public void add(AdConfig.CacheInfo info, String slotId) {
        if (info == null || slotId == null) {
            return;
        }
        List<AdConfig.CacheInfo> list = entries.get(slotId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            entries.put(slotId, list);
        }
        list.add(info);
    }

    public void remove(AdConfig.CacheInfo info, String slotId) {
        List<AdConfig.CacheInfo> list = slotId == null ? null : entries.get(slotId);
        if (list != null) {
            list.remove(info);
        }
    }

    public void clear(String slotId) {
        if (slotId != null) {
            entries.remove(slotId);
        }
    }
}
