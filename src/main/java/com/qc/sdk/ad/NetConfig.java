package com.qc.sdk.ad;

/**
 * Whether NetRequestHelper runs requests on its pool (answers on the main thread) or on the
 * caller's thread.
 */
public class NetConfig {
    public static boolean async = true;

    public static boolean isAsync() {
        return async;
    }
}
