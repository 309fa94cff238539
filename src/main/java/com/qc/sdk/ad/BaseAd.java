package com.qc.sdk.ad;

import android.app.Activity;

/**
 * Base of the interstitial sessions and adapters: holds the host activity, the config and the
 * listeners; requestDone starts true so the first load may run.
 */
public class BaseAd implements InterstitialController {
    public Activity hostActivity;
    public AdConfig config;
    public AdEventListener actionListener;
    public AdEventListener subListener;
    public AdEventListener downloadConfirmListener;
    public DownloadCallback2 adData;
    public boolean requestDone = true;
    public boolean bindDone;

    public BaseAd(Activity activity, AdConfig config) {
        this.hostActivity = activity;
        this.config = config;
    }

    public void init() {
    }

    @Override
    public void prepare() {
    }

    @Override
    public void setDownloadConfirmListener(AdEventListener listener) {
        this.downloadConfirmListener = listener;
    }

    @Override
    public void setAdData(DownloadCallback2 adData) {
        this.adData = adData;
        onInfo(adData);
    }

    /**
     * Hands the app-info callback on; sessions that wrap another controller pass it there.
     */
    public void onInfo(DownloadCallback2 adData) {
    }

    /**
     * A load starts a new request: clicks and exposures of the previous one no longer bind.
     */
    @Override
    public void loadAd() {
        requestDone = false;
        bindDone = false;
    }

    @Override
    public void showAd() {
    }

    @Override
    public void close() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void setActionListener(AdEventListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void setSubActionListener(AdEventListener listener) {
        this.subListener = listener;
    }
}
