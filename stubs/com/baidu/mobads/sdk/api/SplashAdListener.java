package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu ad SDK: what a splash load reports.
 */
public interface SplashAdListener {
    void onADLoaded();

    void onAdFailed(String reason);
}
