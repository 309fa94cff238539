/*
 * Every callback has an empty body, so events a subclass does not override, failures such as
 * onAdFailed and onVideoDownloadFailed included, are dropped without a log or a report; a subclass
 * that must surface errors has to override those too.
 */
package com.qc.sdk.ad;

import com.baidu.mobads.sdk.api.RewardVideoAd;

/**
 * Baidu reward video listener that ignores every callback; subclasses pick the ones they report.
 */
public class RewardVideoAdapter2 implements RewardVideoAd.RewardVideoAdListener {
    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdClose(float playScale) {
    }

    @Override
    public void onAdFailed(String reason) {
    }

    @Override
    public void onVideoDownloadSuccess() {
    }

    @Override
    public void onVideoDownloadFailed() {
    }

    @Override
    public void playCompletion() {
    }

    @Override
    public void onAdSkip(float playScale) {
    }

    @Override
    public void onRewardVerify(boolean verified) {
    }

    @Override
    public void onAdLoaded() {
    }
}
