package com.qq.e.ads.splash;

/**
 * Stand-in for the GDT ad SDK: a splash listener that may also take the zoom-out mode, which
 * the stand-in doesn't offer.
 */
public interface SplashADZoomOutListener extends SplashADListener {
    void onZoomOut();

    boolean isSupportZoomOut();

    void onZoomOutPlayFinish();
}
