package com.qc.sdk.ad;

/**
 * Posted 5 s after an exposure: asks the NativeAdView2 to load its extra ad.
 */
public class TimeoutTask implements Runnable {
    public final NativeAdView2 view;

    public TimeoutTask(NativeAdView2 view) {
        this.view = view;
    }

    @Override
    public void run() {
        NativeAdView2.callRequestAd(view);
    }
}
