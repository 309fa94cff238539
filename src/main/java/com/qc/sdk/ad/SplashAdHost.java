/*
 * Requests a splash for the config's placement id on pause or resume, the two differing only in
 * showOnLoad. SplashAdListener3 stores the loaded ad and state 9 on the host and calls showAd when
 * showOnLoad is set; showAd puts the ad's view, full size, into the emptied container and sets
 * state 8. isValid therefore holds only between a load and its show, and the download confirm and
 * data setters are ignored.
 */
package com.qc.sdk.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import unnamed.StringUtils;

/**
 * Kuaishou splash: fetchAd loads only, fetchAndShowAd shows once loaded; the splash view goes into
 * the container and its callbacks reach actionListener through SplashAdListener2.
 */
public class SplashAdHost implements AdController {
    public Activity activity;
    public AdConfig adInfo;
    public ViewGroup container;
    public AdEventListener actionListener;
    public KsSplashScreenAd splashAd;
    public boolean showOnLoad;
    /**
     * 0 before any load, 9 after a load, 8 once shown.
     */
    public int state;

    public SplashAdHost(Activity activity, AdConfig config, ViewGroup container, View skipView, boolean showOnLoad, AdEventListener listener) {
        this.activity = activity;
        this.adInfo = config.copy();
        this.container = container;
        this.showOnLoad = showOnLoad;
        this.actionListener = listener;
    }

    public static KsSplashScreenAd getSplashAd(SplashAdHost host) {
        return host.splashAd;
    }

    private void load() {
        long posId;
        try {
            // An id that is not a decimal long reports 4013 with event 71 and requests nothing.
            posId = Long.parseLong(adInfo.placementId);
        } catch (NumberFormatException e) {
            if (actionListener != null) {
                StringUtils.sendError(4013, "广告位ID错误！", StringUtils.newEvent(71).setConfig(adInfo), actionListener);
            }
            return;
        }
        // The listener holds this host, so an answer to an earlier request still writes its ad
        // here.
        KsAdSDK.getLoadManager().loadSplashScreenAd(new KsScene.Builder(posId).build(), new SplashAdListener3(this));
    }

    @Override
    public void pause() {
        showOnLoad = false;
        load();
    }

    @Override
    public void resume() {
        showOnLoad = true;
        load();
    }

    @Override
    public void showAd() {
        // Nothing to show before a load succeeds or after destroy, which clears the ad and
        // activity.
        if (splashAd == null || activity == null || container == null) {
            return;
        }
        state = 8;
        // Clearing first keeps a repeated show from stacking two splash views.
        container.removeAllViews();
        container.addView(splashAd.getView(activity, new SplashAdListener2(new SplashAdListener3(this))),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean isValid() {
        // A shown ad (state 8) is no longer valid until the next load.
        return splashAd != null && state == 9;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void setDownloadConfirmListener(AdEventListener listener) {
    }

    @Override
    public void setAdData(DownloadCallback2 adData) {
    }

    @Override
    public void destroy() {
        splashAd = null;
        activity = null;
    }
}
