package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle ad SDK: one loaded splash ad, with the context and slot it was loaded
 * with; the project only passes it on.
 */
public class TTSplashAd {
    private final Context context;
    private final AdSlot slot;

    TTSplashAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }
}
