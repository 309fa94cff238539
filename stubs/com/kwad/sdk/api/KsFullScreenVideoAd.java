package com.kwad.sdk.api;

import android.app.Activity;

import com.qq.e.comm.StandIn;

/**
 * Stand-in for the Kuaishou ad SDK: one loaded full-screen video.
 */
public class KsFullScreenVideoAd {
    private final long posId;

    KsFullScreenVideoAd(long posId) {
        this.posId = posId;
    }

    public int getECPM() {
        return StandIn.price(posId);
    }

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the placeholder over the activity and reports the show, then the play ends at once; a
     * tap reports a click, a long press closes the page.
     */
    public void showFullScreenVideoAd(Activity activity, KsAdVideoPlayConfig config) {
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
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoPlayEnd();
                }
            }
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onPageDismiss();

        void onVideoPlayEnd();
    }
}
