/*
 * Keeps one process-wide map from view id to a TaskQueue, which the builder creates on the first
 * registration. registerAd stores a new queue only if it reports active and then adds the builder
 * as a listener. unregisterAd removes the builder and drops the queue once it is empty. Both
 * methods swallow any Throwable.
 */
package com.qc.sdk.ad;

import android.util.SparseArray;

/**
 * 注册中心，全局只有一个实例
 */

public class ExposureRegistry {

    public static ExposureRegistry instance;
    public SparseArray<TaskQueue> viewMap = new SparseArray<>();


    public static ExposureRegistry getInstance() {
        if (instance == null) {
            instance = new ExposureRegistry();
        }

        return instance;
    }

    public void registerAd(int viewId, AdBuilder builder) {
        try {
            TaskQueue activity = viewMap.get(viewId);
            if (activity == null) {
                activity = builder.build();
                if (activity.isActive()) {
                    viewMap.put(viewId, activity);
                } else {
                    // An inactive new queue is thrown away, and the builder is not added anywhere.
                    return;
                }
            }

            activity.addListener(builder);
        } catch (Throwable th) {
            // ignore it.
        }
    }

    public void unregisterAd(int viewId, AdBuilder builder) {
        try {
            TaskQueue activity = viewMap.get(viewId);
            if (activity != null) {
                activity.removeListener(builder);

                if (activity.isEmpty()) {
                    viewMap.remove(viewId);
                }
            }
        } catch (Throwable th) {
            // ignore it.
        }
    }
}
