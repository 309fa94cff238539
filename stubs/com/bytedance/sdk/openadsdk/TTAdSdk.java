package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK: its entry point.
 */
public class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
