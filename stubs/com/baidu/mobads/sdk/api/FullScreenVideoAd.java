package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.StandIn;

/**
 * Stand-in for the Baidu ad SDK: a full-screen video. load answers on the main looper
 * (onAdFailed for an empty slot id); show puts the placeholder over the activity given and reports
 * the show, then the play ends at once (completion). A tap reports a click, a long press closes it.
 * Bidding results are recorded (null until told).
 */
public class FullScreenVideoAd {
    private final String adId;
    private final FullScreenVideoAdListener listener;
    public String winPrice;
    public String lossReason;

    public FullScreenVideoAd(Context context, String adId, FullScreenVideoAdListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    public void load() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adId)) {
                    listener.onAdFailed("empty slot id");
                } else {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void show(Activity activity) {
        StandIn.showOver(activity, StandIn.placeholder(activity, "Baidu", adId, new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClose(1f);
            }
        }));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.playCompletion();
            }
        });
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

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onAdLoaded();
    }
}
