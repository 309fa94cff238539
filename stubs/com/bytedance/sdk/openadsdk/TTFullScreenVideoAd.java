package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK: one loaded full-screen video, with the slot it was loaded with;
 * the project only passes it on.
 */
public class TTFullScreenVideoAd {
    private final AdSlot slot;

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
    }
}
