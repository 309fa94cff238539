package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.StandIn;

/**
 * Stand-in for the Pangle ad SDK: one loaded express ad. render builds the placeholder (the
 * slot's express width in dp when given) and hands it over with render success, then reports
 * the show, on the main looper; a tap reports a click, a long press closes it through the
 * dislike callback. The stand-in's ads lead to no app download (interaction type 0).
 */
public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private DislikeCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public int getInteractionType() {
        return 0;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, DislikeCallback callback) {
        dislikeCallback = callback;
    }

    public void render() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                View view = StandIn.placeholder(context, "Pangle", slot.codeId, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onAdClicked();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (dislikeCallback != null) dislikeCallback.onDislikeClick();
                    }
                });
                float density = context.getResources().getDisplayMetrics().density;
                view.setLayoutParams(new ViewGroup.LayoutParams(slot.expressViewWidth > 0 ? (int) (slot.expressViewWidth * density) : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                listener.onRenderSuccess(view, slot.expressViewWidth, slot.expressViewHeight);
                listener.onAdShow();
            }
        });
    }

    public void destroy() {
    }

    /**
     * What a rendered express ad reports.
     */
    public interface ExpressAdInteractionListener {
        void onRenderSuccess(View view, float width, float height);

        void onAdShow();

        void onAdClicked();
    }

    /**
     * Told when the user closes the ad.
     */
    public interface DislikeCallback {
        void onDislikeClick();
    }
}
