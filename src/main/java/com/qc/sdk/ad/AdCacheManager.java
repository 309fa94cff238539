package com.qc.sdk.ad;

import android.view.View;
import android.view.ViewGroup;

/**
 * Controls the overlay view; string keys from buildClickInfo/buildShowInfo are checked by
 * isNoClick/isNoSkip.
 */
public interface AdCacheManager {
    View getContainerView();

    void start();

    void updateAdState();

    void setContainer(ViewGroup mAdView);

    void destroy();

    void pauseRender();

    String buildClickInfo(Object value);

    String buildShowInfo(Object value);

    boolean isNoSkip(String event);

    boolean isNoClick(String event);

    void prepareExposure(int delayMs);

    void setAudioEnabled(boolean x);
}
