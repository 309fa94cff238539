/*
 * Relays a reward video's callbacks to the owning reward ad. Each override first calls the parent
 * adapter, logs a line, and then, if the owner has a listener, sends a numbered event: click 75,
 * play start 74 then 76, dismissal 77, reward verification 79, play end 84. A playback error is
 * reported as error 5003 on event 73, while step rewards, extra rewards and skips are only logged.
 */
package com.qc.sdk.ad;

import unnamed.StringUtils;

public class RewardVideoEventListener extends KsRewardAdapter {
    public final RewardAd2 owner;

    public RewardVideoEventListener(RewardAd2 rewardAd2) {
        this.owner = rewardAd2;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AdLog.log("#5 reward \u70b9\u51fb---->");
        if (this.owner.listener != null) {
            StringUtils.sendEvent(75, this.owner.listener);
        }
    }

    @Override
    public void onRewardStepVerify(int currentTask, int completedTask) {
        super.onRewardStepVerify(currentTask, completedTask);
        // Both task codes are turned into names through RewardAd2.taskTypeName for this log line.
        AdLog.log(StringUtils.newBuilder("#5 reward \u89c6\u9891\u6fc0\u52b1\u5206\u9636\u6bb5\u56de\u8c03---->\u5f53\u524d\u4efb\u52a1\u7c7b\u578b\uff1a").append(RewardAd2.taskTypeName(this.owner, currentTask)).append("\uff0c\u5f53\u524d\u5b8c\u6210\u4efb\u52a1\u7c7b\u578b\uff1a").append(RewardAd2.taskTypeName(this.owner, completedTask)).toString());
    }

    @Override
    public void onExtraRewardVerify(int i) {
        super.onExtraRewardVerify(i);
        AdLog.log("#5 reward \u989d\u5916\u5956\u52b1\u7684\u56de\u8c03---->" + i);
    }

    @Override
    public void onPageDismiss() {
        super.onPageDismiss();
        AdLog.log("#5 reward \u5173\u95ed---->");
        if (this.owner.listener != null) {
            StringUtils.sendEvent(77, this.owner.listener);
        }
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        AdLog.log("#5 reward \u5c55\u793a---->");
        // Play start sends two events back to back, 74 then 76, each behind its own listener
        // check.
        if (this.owner.listener != null) {
            StringUtils.sendEvent(74, this.owner.listener);
        }
        AdLog.log("#5 reward \u66dd\u5149---->");
        if (this.owner.listener != null) {
            StringUtils.sendEvent(76, this.owner.listener);
        }
    }

    @Override
    public void onRewardVerify() {
        super.onRewardVerify();
        AdLog.log("#5 reward \u83b7\u53d6\u6fc0\u52b1---->");
        if (this.owner.listener != null) {
            StringUtils.sendEvent(79, this.owner.listener);
        }
    }

    @Override
    public void onVideoPlayEnd() {
        super.onVideoPlayEnd();
        AdLog.log("#5 reward \u89c6\u9891\u5b8c\u6210---->");
        if (this.owner.listener != null) {
            StringUtils.sendEvent(84, this.owner.listener);
        }
    }

    @Override
    public void onVideoSkipToEnd(long j) {
        super.onVideoSkipToEnd(j);
        AdLog.log("#5 reward \u8df3\u8fc7\u64ad\u653e\u5b8c\u6210---->");
    }

    @Override
    public void onVideoPlayError(int i, int i2) {
        super.onVideoPlayError(i, i2);
        AdLog.log("#5 reward \u9519\u8bef---->");
        if (this.owner.listener != null) {
            // The player's two error codes are not passed on; the listener gets the fixed code
            // 5003 and a fixed message on event 73.
            StringUtils.sendError(5003, "\u89c6\u9891\u7d20\u6750\u9519\u8bef !", StringUtils.newEvent(73), this.owner.listener);
        }
    }
}
