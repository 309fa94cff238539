/*
 * Handles a reward video load result for the owning reward ad: a load error, or a null or empty
 * list, goes to the owner's listener as an error on event 73, while a non-empty list binds its
 * first ad, marks the owner loaded and sends events 70 then 89.
 */
package com.qc.sdk.ad;

import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.List;

import unnamed.StringUtils;

public class RewardVideoLoadListener extends KsRewardLoadListener {
    public final RewardAd2 owner;

    public RewardVideoLoadListener(RewardAd2 rewardAd2) {
        this.owner = rewardAd2;
    }

    @Override
    public void onError(int i, String str) {
        super.onError(i, str);
        AdLog.log("#5 reward 错误---->" + str);
        if (this.owner.listener != null) {
            StringUtils.sendError(i, str, StringUtils.newEvent(73), this.owner.listener);
        }
    }

    @Override
    public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
        super.onRewardVideoAdLoad(list);
        if (list == null || list.size() <= 0) {
            AdLog.log("#5 reward 错误---->");
            if (this.owner.listener != null) {
                // An empty result is reported as code 4013 with a fixed message.
                StringUtils.sendError(4013, "广告返回为空！", StringUtils.newEvent(73), this.owner.listener);
                return;
            }
            return;
        }
        if (list != null && list.size() > 0) {
            // Only the first ad is used; any further entries are ignored.
            RewardAd2.bindAd(this.owner, list.get(0));
            this.owner.loaded = true;
            AdLog.log("#5 reward 加载成功---->");
            if (this.owner.listener != null) {
                StringUtils.sendEvent(70, this.owner.listener);
            }
            if (this.owner.listener != null) {
                StringUtils.sendEvent(89, this.owner.listener);
            }
        }
    }
}
