/*
 * Tracks, per ad position id, when a request was last recorded, keeping an in-memory map in front
 * of the values DeviceTimerUtils stores for a context. getLastTime fills the map from that store
 * on the first lookup of an id; recordTime writes the current time to both; isExpired compares the
 * elapsed milliseconds with an interval.
 */
package com.qc.sdk.ad;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AdTimeTracker {

    public Map<String, Long> cache = new HashMap<>();
    public static AdTimeTracker instance;

    public static AdTimeTracker getInstance() {
        if (instance == null) {
            instance = new AdTimeTracker();
        }
        return instance;
    }

    public long getLastTime(Context context, String adPositionId) {
        Long lastRequestTime = cache.get(adPositionId);
        if (lastRequestTime == null) {
            lastRequestTime = DeviceTimerUtils.getDeviceTimer(context, adPositionId);
            cache.put(adPositionId, lastRequestTime);
        }
        return lastRequestTime;
    }

    public boolean isExpired(Context context, String slotId, int intervalMillis) {
        long lastTime = AdTimeTracker.getInstance().getLastTime(context, slotId);
        // The comparison is strict: with an interval of 1000 and a last time exactly 1000 ms ago,
        // the slot is not yet expired.
        return System.currentTimeMillis() - lastTime > intervalMillis;
    }

    public void recordTime(Context context, String adPositionId) {
        cache.put(adPositionId, System.currentTimeMillis());
        DeviceTimerUtils.saveDeviceTimer(context, adPositionId);
    }
}
