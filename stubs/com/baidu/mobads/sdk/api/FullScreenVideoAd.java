package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.StandIn;

/**
 * Stand-in for the Baidu ad SDK: a full-screen video. load answers on the main looper
 * (onAdFailed for an empty slot id).
 */
public class FullScreenVideoAd {
    private final String adId;
    private final FullScreenVideoAdListener listener;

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

    public String getECPMLevel() {
        return String.valueOf(StandIn.price(adId));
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
