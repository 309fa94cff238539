package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Intent;

import com.qq.e.comm.StandIn;
import com.qq.e.comm.StandInAdActivity;

/**
 * Stand-in for the Kuaishou ad SDK: one loaded reward video. showRewardVideoAd opens the
 * SDK's screen KsRewardVideoActivity, which shows the placeholder and reports the play start,
 * then the play ends at once: play end and reward. A tap reports a click, a long press closes the page.
 */
public class KsRewardVideoAd implements StandInAdActivity.Playable {
    private final long posId;
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(long posId) {
        this.posId = posId;
    }

    public int getECPM() {
        return StandIn.price(posId);
    }

    public boolean isAdEnable() {
        // the stand-in's ads don't expire
        return true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsAdVideoPlayConfig config) {
        StandInAdActivity.pending = this;
        activity.startActivity(new Intent(activity, KsRewardVideoActivity.class));
    }

    @Override
    public void play(Activity activity) {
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
                    listener.onVideoPlayStart();
                    listener.onVideoPlayEnd();
                    listener.onRewardVerify();
                }
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }
}
