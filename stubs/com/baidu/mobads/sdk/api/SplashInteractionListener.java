package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu ad SDK: what a splash reports once shown.
 */
public interface SplashInteractionListener extends SplashAdListener {
    void onAdPresent();

    void onAdDismissed();

    void onAdClick();

    void onLpClosed();

    void onAdCacheSuccess();

    void onAdCacheFailed();
}
