/*
 * Answers every call on the device with no network request. Each posted task reads the listener
 * when it runs, so a listener set after load or show but before that task still hears it, and with
 * no listener set the reports are dropped.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.StandIn;

/**
 * Stand-in for the Baidu ad SDK: an express interstitial. load answers on the main looper
 * (onAdFailed for an empty slot id); show puts the placeholder over the activity given (or the
 * one it was made with) and reports the exposure; a tap reports a click, a long press closes it.
 * Bidding results are recorded (null until told).
 */
public class ExpressInterstitialAd {
    private final Context context;
    private final String adId;
    /**
     * The app sid, download listener and dialog-frame flag are stored but never read here.
     */
    private String appSid;
    private ExpressInterstitialListener listener;
    private InterAdDownloadWindowListener downloadListener;
    private boolean dialogFrame;
    private boolean loaded;
    public String winPrice;
    public String lossReason;

    public ExpressInterstitialAd(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(InterAdDownloadWindowListener listener) {
        downloadListener = listener;
    }

    public void setDialogFrame(boolean dialogFrame) {
        this.dialogFrame = dialogFrame;
    }

    public void load() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (TextUtils.isEmpty(adId)) {
                    listener.onAdFailed(400, "empty slot id");
                    return;
                }
                loaded = true;
                listener.onADLoaded();
            }
        });
    }

    public boolean isReady() {
        return loaded;
    }

    public void show() {
        showIn(context);
    }

    public void show(Activity activity) {
        showIn(activity);
    }

    private void showIn(Context where) {
        final boolean onScreen = StandIn.showOver(where, StandIn.placeholder(where, "Baidu", adId, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdClose();
            }
        }));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (onScreen) {
                    listener.onADExposed();
                } else {
                    listener.onADExposureFailed();
                }
            }
        });
    }

    public String getECPMLevel() {
        return String.valueOf(StandIn.price(adId));
    }

    public void destroy() {
    }

    public void biddingSuccess(String price) {
        winPrice = price;
    }

    public void biddingFail(String reason) {
        lossReason = reason;
    }

    public interface InterAdDownloadWindowListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPermissionShow();

        void onADPermissionClose();

        void onADPrivacyClick();

        void onADPrivacyClose();
    }
}
