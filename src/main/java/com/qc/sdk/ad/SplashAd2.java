/*
 * Adapts a QcSplash for the config's adKey to AdController. pause and resume both start a fresh
 * fetch and differ only in whether the splash shows by itself once loaded; notifyLoaded sends
 * event 70 and then shows when autoShow is set. showAd and isValid need both a splash and the
 * adLoaded flag, and the confirm and data callbacks are passed to the splash's container only once
 * a splash exists.
 */
package com.qc.sdk.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qc.sdk.open.QcSplash;

import unnamed.StringUtils;

/**
 * Splash of a config with an adKey: shown through the Qc splash of that position, whose events
 * SplashListener hands on to listener.
 */
public class SplashAd2 implements AdController {
    public Activity activity;
    public AdConfig config;
    public ViewGroup container;
    public boolean autoShow;
    public AdEventListener listener;
    public boolean adLoaded;
    public QcSplash splash;

    public SplashAd2(Activity activity, AdConfig config, ViewGroup container, View skipView, boolean autoShow, AdEventListener listener) {
        this.activity = activity;
        // Events carry this copy, not the caller's object.
        this.config = config.copy();
        this.container = container;
        this.autoShow = autoShow;
        this.listener = listener;
    }

    public static void notifyLoaded(SplashAd2 ad) {
        if (ad.listener != null) {
            // Event 70 goes out before the show, so the listener hears of the load even when
            // autoShow displays it right after.
            ad.listener.onEvent(StringUtils.newEvent(70).setConfig(ad.config));
        }
        if (ad.autoShow) {
            ad.showAd();
        }
    }

    private void load() {
        // Cleared before the fetch so a showAd during the new load does nothing.
        adLoaded = false;
        splash = new QcSplash(activity, config.adKey, new SplashListener(this));
        // Loads without displaying; display waits for showAd.
        splash.fetchOnly();
    }

    @Override
    public void pause() {
        autoShow = false;
        load();
    }

    @Override
    public void resume() {
        autoShow = true;
        load();
    }

    @Override
    public void showAd() {
        if (splash != null && adLoaded) {
            splash.showAd(container);
        }
    }

    @Override
    public boolean isValid() {
        return splash != null && adLoaded && splash.container.isReady();
    }

    @Override
    public void prepare() {
    }

    @Override
    public void setDownloadConfirmListener(AdEventListener listener) {
        // Takes effect only after pause or resume has created a splash; calls made before are not
        // kept.
        if (splash != null) {
            splash.container.setConfirmListener(listener);
        }
    }

    @Override
    public void setAdData(DownloadCallback2 adData) {
        if (splash != null) {
            splash.container.setDataCallback(adData);
        }
    }

    @Override
    public void destroy() {
        if (splash != null) {
            splash.destroy();
        }
        activity = null;
    }
}
