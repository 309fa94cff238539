/*
 * Implements every Kuaishou reward video interaction callback shown here as a no-op, so a subclass
 * overrides only the callbacks it reports and the rest do nothing. A callback a subclass leaves
 * alone, such as reward verification, produces no event.
 */
package com.qc.sdk.ad;

import com.kwad.sdk.api.KsRewardVideoAd;

/**
 * Kuaishou reward video interaction listener with empty callbacks; subclasses override the ones
 * they report.
 */
public class KsRewardAdapter implements KsRewardVideoAd.RewardAdInteractionListener {
    @Override
    public void onAdClicked() {
    }

    @Override
    public void onPageDismiss() {
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
    }

    @Override
    public void onVideoPlayEnd() {
    }

    @Override
    public void onVideoSkipToEnd(long playDuration) {
    }

    @Override
    public void onVideoPlayStart() {
    }

    @Override
    public void onRewardVerify() {
    }

    @Override
    public void onRewardStepVerify(int taskType, int currentTaskStatus) {
    }

    @Override
    public void onExtraRewardVerify(int extraRewardType) {
    }
}
