package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.comm.StandIn;

/**
 * Stand-in for the Baidu ad SDK: a splash ad. load answers on the main looper (onAdFailed for an
 * empty slot id); show puts the placeholder into the container and, to an interaction listener,
 * reports present; a tap reports a click, a long press dismisses it. Bidding results are recorded
 * (null until told).
 */
public class SplashAd {
    private final Context context;
    private final String adId;
    private final RequestParameters parameters;
    private SplashAdListener listener;
    private String appSid;
    private DownloadDialogListener downloadDialogListener;
    public String winPrice;
    public String lossReason;

    public SplashAd(Context context, String adId, RequestParameters parameters, SplashAdListener listener) {
        this.context = context;
        this.adId = adId;
        this.parameters = parameters;
        this.listener = listener;
    }

    public void setListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void setDownloadDialogListener(DownloadDialogListener listener) {
        downloadDialogListener = listener;
    }

    public void load() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adId)) {
                    listener.onAdFailed("empty slot id");
                } else {
                    listener.onADLoaded();
                }
            }
        });
    }

    public void loadAndShow(final ViewGroup container) {
        load();
        if (!TextUtils.isEmpty(adId)) {
            show(container);
        }
    }

    public void show(ViewGroup container) {
        container.addView(StandIn.placeholder(context, "Baidu", adId, new Runnable() {
            @Override
            public void run() {
                if (listener instanceof SplashInteractionListener) {
                    ((SplashInteractionListener) listener).onAdClick();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener instanceof SplashInteractionListener) {
                    ((SplashInteractionListener) listener).onAdDismissed();
                }
            }
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener instanceof SplashInteractionListener) {
                    ((SplashInteractionListener) listener).onAdPresent();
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

    /**
     * Told about the ad's download dialogs; the stand-in's ads download nothing.
     */
    public interface DownloadDialogListener {
    }
}
