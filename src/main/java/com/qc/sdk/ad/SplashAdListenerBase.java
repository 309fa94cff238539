package com.qc.sdk.ad;

import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * Kuaishou splash interaction listener that ignores every callback; subclasses pick the ones they
 * report.
 */
public class SplashAdListenerBase implements KsSplashScreenAd.SplashScreenAdInteractionListener {
    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdShowError(int code, String msg) {
    }

    @Override
    public void onAdShowEnd() {
    }

    @Override
    public void onAdShowStart() {
    }

    @Override
    public void onSkippedAd() {
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }

    @Override
    public void onDownloadTipsDialogCancel() {
    }
}
