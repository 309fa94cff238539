package com.kwad.sdk.api;

import android.content.Context;

/**
 * Stand-in for the Kuaishou ad SDK: its entry point; init records the app id it was given.
 */
public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    /** the app id of the last init, null before one */
    public static volatile String appId;

    public static boolean init(Context context, String appId) {
        KsAdSDK.appId = appId;
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
