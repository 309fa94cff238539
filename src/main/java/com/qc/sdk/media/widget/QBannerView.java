/*
 * Holds what every in-house banner shares: the activity, the caller's container, the config and
 * three optional callbacks set through setters. Subclasses build their views in render; destroy
 * only takes the banner out of its container and leaves the fields as they are.
 */
package com.qc.sdk.media.widget;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qc.sdk.ad.AdConfig;
import com.qc.sdk.ad.AdEventListener;
import com.qc.sdk.ad.DownloadCallback2;

/**
 * Base of the in-house banner views: shown in the caller's container, reporting to the banner's
 * listener.
 */
public abstract class QBannerView extends FrameLayout {

    public Activity activity;
    public ViewGroup container;
    public AdConfig adConfig;
    /**
     * Null until setActionListener; ApiImgTextBanner checks it before each event.
     */
    public AdEventListener eventListener;
    public AdEventListener downloadConfirmListener;
    public DownloadCallback2 downloadCallback;

    public QBannerView(Activity activity, ViewGroup container, AdConfig adConfig) {
        super(activity);
        this.activity = activity;
        this.container = container;
        this.adConfig = adConfig;
    }

    public void setActionListener(AdEventListener listener) {
        this.eventListener = listener;
    }

    public void setDownloadConfirmListener(AdEventListener listener) {
        this.downloadConfirmListener = listener;
    }

    public void setDownloadCallback(DownloadCallback2 callback) {
        this.downloadCallback = callback;
    }

    public abstract void render();

    public void destroy() {
        // A null container, which the constructor accepts, makes destroy do nothing.
        if (container != null) {
            container.removeView(this);
        }
    }
}
