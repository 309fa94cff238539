/*
 * Base for splash ads rendered into a given container. It keeps the activity, a copy of the
 * config, the container, the ad view, a skip setting, a state value and a listener. prepare sets
 * state to 2, while pause and resume set it to 0 and then call fetchAd or fetchAndShowAd, and
 * setAdData forwards to requestDownloadInfo. The hooks are empty here, so nothing loads unless a
 * subclass overrides them.
 */
package com.qc.sdk.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class RenderedAdWrapper implements AdController {

    public Activity activity;
    public AdConfig adParams;
    public ViewGroup container;
    public View adView;
    public boolean skipEnabled;
    public int state;
    public AdEventListener listener;

    public RenderedAdWrapper(Activity activity, AdConfig adParams, ViewGroup container, View adView, boolean skipEnabled, AdEventListener lis) {
        this.activity = activity;
        // A null adParams throws here, since copy() is called on it.
        this.adParams = adParams.copy();
        this.container = container;
        this.adView = adView;
        this.skipEnabled = skipEnabled;
        this.listener = lis;
    }

    @Override
    public void prepare() {
        state = 2;
    }

    @Override
    public void showAd() {

    }

    @Override
    public void destroy() {
        activity = null;
    }

    @Override
    public void pause() {
        state = 0;
        fetchAd();
    }

    @Override
    public void resume() {
        state = 0;
        fetchAndShowAd();
    }

    @Override
    public boolean isValid() {
        // Always false at this level, whatever the state.
        return false;
    }

    /**
     * Hooks of the network splashes: init before a load, loadAd and fetchAd load only (a splash
     * made with skipEnabled shows once loaded), fetchAndShowAd loads and shows.
     */
    public void init() {
    }

    public void loadAd() {
    }

    public void fetchAd() {
    }

    public void fetchAndShowAd() {
        loadAd();
    }

    public void requestDownloadInfo(DownloadCallback2 callback) {
    }

    @Override
    public void setAdData(DownloadCallback2 adData) {
        requestDownloadInfo(adData);
    }

    @Override
    public void setDownloadConfirmListener(AdEventListener listener) {
    }
}
