package com.qc.sdk.open;

import android.app.Activity;

import com.qc.sdk.ad.InterstitialActionDispatcher;
import com.qc.sdk.ad.InterstitialAdManager;

/**
 * Interstitial ad of a position: loads the position's configs in turn and tells the listener on
 * the main thread.
 */
public class QcInterstitial {
    public InterstitialActionDispatcher dispatcher;
    public InterstitialAdManager manager;

    public QcInterstitial(Activity activity, String posId, QcInterActionListener listener) {
        dispatcher = new InterstitialActionDispatcher(listener);
        manager = new InterstitialAdManager(activity, posId, dispatcher);
    }

    public void load() {
        // set first: an ad server that answers at once reports the load within loadAd
        manager.setListener(dispatcher);
        manager.loadAd();
    }

    public void show() {
        manager.showAd();
    }

    public void destroy() {
        manager.destroy();
    }
}
