/*
 * Runnable that calls SplashAdView.callRemoveSmallImages on the owner's container, then
 * callAddCornerImage, callAddHotArea and callAddShakeArea, in that order.
 */
package com.qc.sdk.ad;

public class DelayedShowRunnable implements Runnable {

    public final SplashAdView owner;

    public DelayedShowRunnable(SplashAdView outer) {
        owner = outer;
    }

    @Override
    public void run() {
        SplashAdView.callRemoveSmallImages(owner, owner.container);
        SplashAdView.callAddCornerImage(owner);
        SplashAdView.callAddHotArea(owner);
        SplashAdView.callAddShakeArea(owner);
    }

}
