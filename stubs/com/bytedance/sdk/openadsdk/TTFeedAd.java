package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.StandIn;

/**
 * Stand-in for the Pangle ad SDK: one loaded feed ad, with the slot it was loaded with.
 * registerViewForInteraction puts the placeholder into the container and reports the show on the
 * main looper; a tap reports a click, a long press closes it through the dislike callback.
 */
public class TTFeedAd {
    private final AdSlot slot;
    private TTNativeExpressAd.DislikeCallback dislikeCallback;

    TTFeedAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setDislikeCallback(Activity activity, TTNativeExpressAd.DislikeCallback callback) {
        dislikeCallback = callback;
    }

    public void registerViewForInteraction(final ViewGroup container, final AdInteractionListener listener) {
        container.addView(StandIn.placeholder(container.getContext(), "Pangle", slot.codeId, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked(container, TTFeedAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (dislikeCallback != null) dislikeCallback.onDislikeClick();
            }
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(TTFeedAd.this);
            }
        });
    }

    /**
     * What a registered feed ad reports.
     */
    public interface AdInteractionListener {
        void onAdClicked(View view, TTFeedAd ad);

        void onAdShow(TTFeedAd ad);
    }
}
