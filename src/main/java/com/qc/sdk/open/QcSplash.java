package com.qc.sdk.open;

import android.app.Activity;
import android.view.ViewGroup;

import com.qc.sdk.ad.AdDisplayContainer;
import com.qc.sdk.ad.SplashEventDispatcher;

/**
 * Splash ad of a position: fetchOnly loads it, showAd puts it into the caller's container; the
 * listener hears of it on the main thread.
 */
public class QcSplash {
    public AdDisplayContainer container;

    public QcSplash(Activity activity, String posId, QcSplashActionListener listener) {
        container = new AdDisplayContainer(activity, posId, new SplashEventDispatcher(listener));
    }

    public void fetchOnly() {
        container.loadOnly();
    }

    public void showAd(ViewGroup adContainer) {
        container.showAd(adContainer);
    }

    public void destroy() {
        container.destroy();
    }
}
