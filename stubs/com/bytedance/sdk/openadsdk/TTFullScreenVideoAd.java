package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.qq.e.comm.StandIn;

/**
 * Stand-in for the Pangle ad SDK: one loaded full-screen video, with the slot it was loaded with.
 * showFullScreenVideoAd puts the placeholder over the activity and reports the show, then the play
 * ends at once (video complete). A tap reports a click, a long press closes it.
 */
public class TTFullScreenVideoAd {
    private final AdSlot slot;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        StandIn.showOver(activity, StandIn.placeholder(activity, "Pangle", slot.codeId, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdVideoBarClick();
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
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoComplete();
                }
            }
        });
    }

    /**
     * What a shown full-screen video reports.
     */
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
