package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qq.e.comm.StandIn;
import com.qq.e.comm.StandInAdActivity;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

/**
 * Stand-in for the GDT ad SDK: a reward video. loadAD answers on the main looper (onError for an
 * empty slot id); showAD opens the SDK's screen PortraitADActivity, which shows the placeholder
 * and reports show and exposure, then the play ends at once: video complete and reward. A tap
 * reports a click, a long press closes it. Bidding results are recorded in public fields.
 */
public class RewardVideoAD implements StandInAdActivity.Playable {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;
    public int winPrice;
    public int lossPrice;
    public int lossReason;
    public String lossWinner;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onError(new AdError(400, "empty slot id"));
                    return;
                }
                loaded = true;
                listener.onADLoad();
            }
        });
    }

    public void showAD(Activity activity) {
        shown = true;
        StandInAdActivity.pending = this;
        activity.startActivity(new Intent(activity, PortraitADActivity.class));
    }

    @Override
    public void play(Activity activity) {
        StandIn.showOver(activity, StandIn.placeholder(activity, "GDT", posId, new Runnable() {
            @Override
            public void run() {
                listener.onADClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onADClose();
            }
        }));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                listener.onVideoComplete();
                listener.onReward(new HashMap<String, Object>());
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean isValid() {
        return loaded;
    }

    public int getECPM() {
        return StandIn.price(posId);
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int price, int reason, String winner) {
        lossPrice = price;
        lossReason = reason;
        lossWinner = winner;
    }
}
