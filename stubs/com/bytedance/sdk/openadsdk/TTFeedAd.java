package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK: one loaded feed ad; the project only passes it on.
 */
public class TTFeedAd {

    TTFeedAd() {
    }
}
