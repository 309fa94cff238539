/*
 * Translates Baidu reward video callbacks for one RewardAd3 into event codes sent to its
 * actionListener. Two session flags prevent duplicates. clicked is set in onAdLoaded so that
 * onVideoDownloadSuccess doesn't send a second 70. closed is set when playCompletion or
 * onRewardVerify sends the reward event 79, so those two send it at most once between them.
 * Failure and close also remove the CacheCleaner entry registered by RewardAd3.
 */
package com.qc.sdk.ad;

import unnamed.StringUtils;

public class RewardAdListener extends RewardVideoAdapter2 {
    public final RewardAd3 ad;
    public RewardAdListener(RewardAd3 ad) {
        this.ad = ad;
    }

    @Override
    public void onAdFailed(String reason) {
        super.onAdFailed(reason);
        AdLog.log("#2 reward failed---->" + reason);
        CacheCleaner.getInstance().remove(ad.adParams.cacheInfo, ad.adParams.placementId);
        if (ad.actionListener != null) {
            // A load failure is reported as event 73 carrying code 2008 and the SDK's reason.
            StringUtils.sendError(2008, reason, StringUtils.newEvent(73), ad.actionListener);
        }
    }

    @Override
    public void onAdShow() {
        super.onAdShow();
        AdLog.log("#2 reward present---->");
        if (ad.actionListener != null) {
            // A single show is reported as two events, 74 and then 76.
            StringUtils.sendEvent(74, ad.actionListener);
        }
        AdLog.log("#2 reward expose---->");
        if (ad.actionListener != null) {
            StringUtils.sendEvent(76, ad.actionListener);
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Set here so that onVideoDownloadSuccess knows 70 was already sent for this load.
        ad.clicked = true;
        AdLog.log("#2 reward loaded---->");
        if (ad.actionListener != null) {
            StringUtils.sendEvent(70, ad.actionListener);
        }
    }

    @Override
    public void onAdClick() {
        super.onAdClick();
        AdLog.log("#2 reward click---->");
        if (ad.actionListener != null) {
            StringUtils.sendEvent(75, ad.actionListener);
        }
    }

    @Override
    public void onAdClose(float percent) {
        super.onAdClose(percent);
        CacheCleaner.getInstance().remove(ad.adParams.cacheInfo, ad.adParams.placementId);
        // Closing before full progress still sends the reward 79 when none was sent yet, but
        // without setting closed. For example, percent 0.5 with closed false yields 79 then 77,
        // while percent 1 yields only 77.
        if (percent < 1F && !ad.closed) {
            AdLog.log("#2 reward get reward---->");
            if (ad.actionListener != null) {
                StringUtils.sendEvent(79, ad.actionListener);
            }
        }
        AdLog.log("#2 reward close---->");
        if (ad.actionListener != null) {
            StringUtils.sendEvent(77, ad.actionListener);
        }
    }

    @Override
    public void onAdSkip(float percent) {
        super.onAdSkip(percent);
        AdLog.log("#2 reward skip---->");
    }

    @Override
    public void onVideoDownloadSuccess() {
        super.onVideoDownloadSuccess();
        // If the download completes before onAdLoaded, this sends 70 instead; the cache event 89
        // follows in either case.
        if (!ad.clicked) {
            AdLog.log("#2 reward loaded video success---->");
            if (ad.actionListener != null) {
                StringUtils.sendEvent(70, ad.actionListener);
            }
        }
        AdLog.log("#2 reward video cache success---->");
        if (ad.actionListener != null) {
            StringUtils.sendEvent(89, ad.actionListener);
        }
    }

    @Override
    public void onVideoDownloadFailed() {
        super.onVideoDownloadFailed();
        AdLog.log("#2 reward video cache failed---->");
    }

    @Override
    public void playCompletion() {
        super.playCompletion();
        // Completion sends the reward once and marks it as sent, then always sends 84.
        if (!ad.closed) {
            ad.closed = true;
            AdLog.log("#2 reward get reward---->");
            if (ad.actionListener != null) {
                StringUtils.sendEvent(79, ad.actionListener);
            }
        }
        AdLog.log("#2 reward video complete---->");
        if (ad.actionListener != null) {
            StringUtils.sendEvent(84, ad.actionListener);
        }
    }

    @Override
    public void onRewardVerify(boolean b) {
        super.onRewardVerify(b);
        // The verification result b is not checked; any call sends 79 if no reward has been sent
        // yet.
        if (ad.closed) return;
        ad.closed = true;
        AdLog.log("#2 reward get reward---->");
        if (ad.actionListener != null) {
            StringUtils.sendEvent(79, ad.actionListener);
        }
    }
}
