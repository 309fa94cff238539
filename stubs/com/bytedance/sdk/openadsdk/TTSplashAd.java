package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK: one loaded splash ad; the project only passes it on.
 */
public class TTSplashAd {

    TTSplashAd() {
    }
}
