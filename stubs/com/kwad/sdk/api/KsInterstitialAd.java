package com.kwad.sdk.api;

import android.app.Activity;

import com.qq.e.comm.StandIn;

/**
 * Stand-in for the Kuaishou ad SDK: one loaded interstitial.
 */
public class KsInterstitialAd {
    private final long posId;

    KsInterstitialAd(long posId) {
        this.posId = posId;
    }

    public int getECPM() {
        return StandIn.price(posId);
    }

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the placeholder over the activity and reports the show; a tap reports a click, a long
     * press closes the page.
     */
    public void showInterstitialAd(Activity activity, KsAdVideoPlayConfig config) {
        StandIn.showOver(activity, StandIn.placeholder(activity, "Kuaishou", posId, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPageDismiss();
            }
        }));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdShow();
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onPageDismiss();
    }
}
