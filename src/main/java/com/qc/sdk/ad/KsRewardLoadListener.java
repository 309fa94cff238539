package com.qc.sdk.ad;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.List;

/**
 * Kuaishou reward video load listener with empty callbacks; subclasses override the ones they
 * report.
 */
public class KsRewardLoadListener implements KsLoadManager.RewardVideoAdListener {
    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
    }

    @Override
    public void onRewardVideoResult(List<KsRewardVideoAd> ads) {
    }
}
