package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.qq.e.comm.StandIn;

/**
 * Stand-in for the Baidu ad SDK: one loaded express feed ad. render builds the placeholder and
 * hands it over with render success (its size across the screen's width), then reports the
 * exposure, on the main looper; a tap reports a click, a long press closes it through the
 * dislike listener. Bidding results are recorded; the stand-in's ads lead to no app download
 * (action type 0).
 */
public class ExpressResponse {
    private final Context context;
    private final String adId;
    private ExpressInteractionListener listener;
    private ExpressDislikeListener dislikeListener;
    private String winPrice;
    private String lossReason;

    ExpressResponse(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void setAdDislikeListener(ExpressDislikeListener listener) {
        dislikeListener = listener;
    }

    public void render() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                View view = StandIn.placeholder(context, "Baidu", adId, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onAdClick();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (dislikeListener != null) dislikeListener.onDislikeClick();
                    }
                });
                // rendered across the screen's width; the size is told in dp
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
                listener.onAdRenderSuccess(view, view.getMeasuredWidth() / metrics.density, view.getMeasuredHeight() / metrics.density);
                listener.onAdExposed();
            }
        });
    }

    public boolean isAdAvailable() {
        // the stand-in's ads don't expire
        return true;
    }

    public int getAdActionType() {
        return 0;
    }

    public String getECPMLevel() {
        return String.valueOf(StandIn.price(adId));
    }

    public void biddingSuccess(String price) {
        winPrice = price;
    }

    public void biddingFail(String reason) {
        lossReason = reason;
    }

    public interface ExpressInteractionListener {
        void onAdExposed();

        void onAdClick();

        void onAdUnionClick();

        void onAdRenderSuccess(View view, float width, float height);

        void onAdRenderFail(View view, String message, int code);
    }

    /**
     * Told when the user closes the ad.
     */
    public interface ExpressDislikeListener {
        void onDislikeClick();
    }
}
