package com.qc.sdk.ad;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide list of the network cache entries handed out per slot: a load adds its entry, the
 * end of the ad removes it, and clear drops every entry left for the slot.
 */
public class CacheCleaner {
    public static CacheCleaner instance;
    public ConcurrentMap<String, List<AdConfig.CacheInfo>> slotToEntries = new ConcurrentHashMap<>();

    public static synchronized CacheCleaner getInstance() {
        if (instance == null) {
            instance = new CacheCleaner();
        }
        return instance;
    }

    public void add(AdConfig.CacheInfo info, String placementId) {
        if (info == null || placementId == null) {
            return;
        }
        List<AdConfig.CacheInfo> entries = slotToEntries.get(placementId);
        if (entries == null) {
            slotToEntries.putIfAbsent(placementId, new CopyOnWriteArrayList<AdConfig.CacheInfo>());
            entries = slotToEntries.get(placementId);
        }
        entries.add(info);
    }

    public void remove(AdConfig.CacheInfo info, String placementId) {
        List<AdConfig.CacheInfo> entries = placementId == null ? null : slotToEntries.get(placementId);
        if (entries != null) {
            entries.remove(info);
        }
    }

    public void clear(String placementId) {
        if (placementId != null) {
            slotToEntries.remove(placementId);
        }
    }
}
