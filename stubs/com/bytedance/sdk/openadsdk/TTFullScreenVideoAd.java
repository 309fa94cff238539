package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK: one loaded full-screen video; the project only passes it on.
 */
public class TTFullScreenVideoAd {

    TTFullScreenVideoAd() {
    }
}
