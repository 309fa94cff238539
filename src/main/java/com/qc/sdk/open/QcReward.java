/*
 * Wraps AdLoader3 for the app: the constructor hands the loader this object as its listener, and
 * loadAd and showAd pass straight through. onEvent maps each event type to one callback, while
 * onDestroy destroys the loader's request and ad object when they exist.
 */
package com.qc.sdk.open;

import android.app.Activity;

import com.qc.sdk.ad.AdError2;
import com.qc.sdk.ad.AdEvent;
import com.qc.sdk.ad.AdEventListener;
import com.qc.sdk.ad.AdLoader3;
import com.qc.sdk.ad.ErrorInfo;

/**
 * Reward video ad of a position: AdLoader3 tries the position's configs in turn and, once one has
 * loaded, sends this all its events (40-49), which go on to the listener.
 */
public class QcReward implements AdEventListener {
    public AdLoader3 loader;
    public QcRewardActionListener listener;

    public QcReward(Activity activity, String posId, QcRewardActionListener listener) {
        this.listener = listener;
        loader = new AdLoader3(activity, posId, this);
    }

    public void loadAd() {
        loader.loadAd();
    }

    public void showAd() {
        loader.showAd();
    }

    public void onDestroy() {
        if (loader.adRequest != null) {
            loader.adRequest.destroy();
        }
        if (loader.adImpl != null) {
            loader.adImpl.destroy();
        }
    }

    /**
     * Does nothing: events always come to this object and go on to the listener fixed in the
     * constructor.
     */
    @Override
    public void setListener(AdEventListener listener) {
    }

    @Override
    public void onEvent(AdEvent event) {
        if (event == null || listener == null) {
            return;
        }
        switch (event.type) {
            case 40:
                listener.onAdLoaded();
                break;
            case 41:
                // A missing error is replaced by a default AdError2 so the listener always
                // receives a QcError.
                listener.onAdFailed(new ErrorInfo(event.error == null ? new AdError2() : event.error));
                break;
            case 43:
                listener.onVideoComplete();
                break;
            case 45:
                listener.onAdClicked();
                break;
            case 47:
                listener.onAdClosed();
                break;
            case 48:
                listener.onRewards();
                break;
            case 49:
                listener.onAdExposed();
                break;
            // Types not listed, such as 42, 44 and 46, reach no callback.
            default:
                break;
        }
    }
}
