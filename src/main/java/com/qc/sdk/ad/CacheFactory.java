/*
 * Holds one process-wide CacheFactory through a holder class and lazily builds its CacheDirs on
 * the first getProxy call, with a limit of 512 × 1024 × 1024 = 536,870,912 bytes. Later calls
 * return that same instance whatever context they pass.
 */
package com.qc.sdk.ad;

import android.content.Context;

public class CacheFactory {
    public CacheDirs cache;


    public static class Holder {
        public static final CacheFactory INSTANCE = new CacheFactory();

        public static CacheFactory get() {
            return INSTANCE;
        }
    }

    public CacheFactory() {

    }

    public static CacheFactory getInstance() {
        return Holder.get();
    }

    public static CacheDirs buildCache(Context context) {
        return new CacheDirs.Builder(context).maxCacheSize(512L * 1024 * 1024).build();
    }

    public CacheDirs getProxy(Context context) {
        if (cache == null) {
            cache = buildCache(context);
        }
        return cache;
    }
}
