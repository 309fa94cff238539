/*
 * Holds the activity, the container, a copy of the ad config, the listeners and the refresh
 * interval for a banner ad. load, setDownloadListener and destroy have empty bodies, and the
 * interval and download-confirm listener are only stored.
 */
package com.qc.sdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

public class BannerAdController implements AdAgent{
    public int interval;
    public AdEventListener actionListener;
    public AdEventListener downloadConfirmListener;

    public Activity activity;
    public ViewGroup container;
    public AdConfig adConfig;

    public BannerAdController(Activity activity, ViewGroup container, AdConfig adConfig){
        this.activity = activity;
        this.container = container;
        // Works on adConfig.copy() rather than the caller's object. A null config throws
        // NullPointerException here.
        this.adConfig = adConfig.copy();
    }

    @Override
    public void load() {
        if(adConfig != null){

        }
    }

    @Override
    public void setActionListener(AdEventListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void setDownloadConfirmListener(AdEventListener listener) {
        this.downloadConfirmListener = listener;
    }

    @Override
    public void setInterval(int interval){
        this.interval = interval;
    }

    /**
     * Forwards the sub-listener to the action listener. If setActionListener has not been called
     * first, the sub-listener is dropped.
     */
    @Override
    public void setSubActionListener(AdEventListener listener) {
        if(actionListener != null){
            actionListener.setListener(listener);
        }
    }

    @Override
    public void setDownloadListener(DownloadCallback2 listener) {
    }

    @Override
    public void destroy() {
    }
}
