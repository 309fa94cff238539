package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle ad SDK: one loaded feed ad, with the context and slot it was loaded
 * with; the project only passes it on.
 */
public class TTFeedAd {
    private final Context context;
    private final AdSlot slot;

    TTFeedAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }
}
