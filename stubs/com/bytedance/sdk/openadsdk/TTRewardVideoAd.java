package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Intent;

import com.qq.e.comm.StandIn;
import com.qq.e.comm.StandInAdActivity;

/**
 * Stand-in for the Pangle ad SDK: one loaded reward video. showRewardVideoAd opens the SDK's
 * screen TTRewardVideoActivity, which shows the placeholder and reports the show, then the play
 * ends at once: video complete and reward. A tap reports a click, a long press closes it.
 */
public class TTRewardVideoAd implements StandInAdActivity.Playable {
    private final String codeId;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        StandInAdActivity.pending = this;
        activity.startActivity(new Intent(activity, TTRewardVideoActivity.class));
    }

    @Override
    public void play(Activity activity) {
        StandIn.showOver(activity, StandIn.placeholder(activity, "Pangle", codeId, new Runnable() {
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
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoComplete();
                    listener.onRewardVerify();
                }
            }
        });
    }

    /**
     * What a shown reward video reports.
     */
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify();
    }
}
