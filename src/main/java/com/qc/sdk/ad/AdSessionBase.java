/*
 * Base state for an interstitial-style ad session: it holds the activity, a copy of the ad config,
 * the listeners and four status flags, and implements the controller and activity lifecycle
 * callbacks as empty hooks. loadAd clears the clicked, exposed and closed flags only on the first
 * load, because it turns pendingLoad off there. setSubActionListener forwards to the action
 * listener, so it takes effect only after setActionListener has been called. destroy drops only
 * the activity reference.
 */
package com.qc.sdk.ad;

import android.app.Activity;
import android.os.Bundle;

public class AdSessionBase implements InterstitialController, ActivityLifecycleCallbacks {
    public boolean clicked;
    public boolean pendingLoad;
    public boolean closed;
    public boolean exposed;

    public AdConfig adParams;
    public AdEventListener actionListener;
    public Activity activity;
    public AdEventListener downloadConfirmListener;
    // the download info fetched for the ad, and who receives it
    public String extraParams;
    public DownloadCallback2 downloadListener;
    // the app info of the last download confirm, and the proxy set as the SDK's confirm listener
    public String confirmInfo;
    public com.qc.sdk.y.o.ListenerProxy downloadConfirmHook;


    /**
     * A null adParams throws here, since copy() is called on it.
     */
    public AdSessionBase(Activity activity, AdConfig adParams) {
        this.pendingLoad = true;
        this.clicked = false;
        this.exposed = false;
        this.closed = false;

        this.activity = activity;
        this.adParams = adParams.copy();
    }

    @Override
    public void loadAd() {
        if (adParams == null) {
            return;
        }
        // Only the first call resets the flags; later calls leave clicked, exposed and closed as
        // they are.
        if (pendingLoad) {
            pendingLoad = false;
            exposed = false;
            clicked = false;
            closed = false;
        }
    }

    @Override
    public void prepare() {
    }

    @Override
    public void showAd() {
    }

    @Override
    public void setActionListener(AdEventListener listener) {
        actionListener = listener;
    }

    @Override
    public void setAdData(DownloadCallback2 imp) {
    }

    @Override
    public void setSubActionListener(AdEventListener listener) {
        // With no action listener set yet, the sub listener is dropped and not stored anywhere.
        if (actionListener != null) {
            actionListener.setListener(listener);
        }
    }

    @Override
    public void setDownloadConfirmListener(AdEventListener downloadConfirmListener) {
        this.downloadConfirmListener = downloadConfirmListener;
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void destroy() {
        // Only the activity is released; the config and the listeners stay referenced.
        activity = null;
    }

    @Override
    public void close() {
    }
}
