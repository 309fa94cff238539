/*
 * show parks this ad in the static StandInAdActivity.pending and opens MobRewardVideoActivity with
 * the new-task flag, which Android requires when the constructor's context is not an activity.
 * play, the Playable entry point, takes that screen to draw over.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qq.e.comm.StandIn;
import com.qq.e.comm.StandInAdActivity;

/**
 * Stand-in for the Baidu ad SDK: a reward video. load answers on the main looper (onAdFailed for
 * an empty slot id); show opens the SDK's screen MobRewardVideoActivity, which shows the
 * placeholder and reports the show, then the play ends at once: reward, then completion. A tap
 * reports a click, a long press closes it. Settings and bidding results are recorded.
 */
public class RewardVideoAd implements StandInAdActivity.Playable {
    private final Context context;
    private final String adId;
    private final RewardVideoAdListener listener;
    private String appSid;
    private boolean loaded;
    /**
     * This policy, both flags and the app sid are stored but never read here.
     */
    private int downloadAppConfirmPolicy;
    private boolean useRewardCountdown;
    private boolean showDialogOnSkip;
    private String winPrice;
    private String lossReason;

    public RewardVideoAd(Context context, String adId, RewardVideoAdListener listener) {
        this.context = context;
        this.adId = adId;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void setDownloadAppConfirmPolicy(int policy) {
        downloadAppConfirmPolicy = policy;
    }

    public void setUseRewardCountdown(boolean useRewardCountdown) {
        this.useRewardCountdown = useRewardCountdown;
    }

    public void setShowDialogOnSkip(boolean showDialogOnSkip) {
        this.showDialogOnSkip = showDialogOnSkip;
    }

    public void load() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adId)) {
                    listener.onAdFailed("empty slot id");
                    return;
                }
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isReady() {
        return loaded;
    }

    public void show() {
        StandInAdActivity.pending = this;
        context.startActivity(new Intent(context, MobRewardVideoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void play(Activity screen) {
        StandIn.showOver(screen, StandIn.placeholder(screen, "Baidu", adId, new Runnable() {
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
                listener.onRewardVerify(true);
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

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean verified);

        void onAdLoaded();
    }
}
