/*
 * When run, reports error 5006 as event 71 to the splash view's ad listener, and does nothing if
 * no listener is set.
 */
package com.qc.sdk.ad;

import unnamed.StringUtils;

public class MaxRequestRunnable implements Runnable {

    public final SplashAdView owner;

    public MaxRequestRunnable(SplashAdView owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        AdEventListener listener = owner.adListener;
        if (listener != null)
            StringUtils.sendError(5006, "触及最大请求上限", StringUtils.newEvent(71), listener);
    }
}
