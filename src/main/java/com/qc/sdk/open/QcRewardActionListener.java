/*
 * Callbacks QcReward calls, one for each event type it maps; onAdFailed gets an ErrorInfo wrapping
 * the loader's error.
 */
package com.qc.sdk.open;

/**
 * Callbacks of a reward video ad.
 */
public interface QcRewardActionListener {
    void onAdLoaded();

    void onAdFailed(QcError error);

    void onAdExposed();

    void onAdClicked();

    void onAdClosed();

    void onAdError(QcError error);

    void onRewards();

    void onVideoComplete();
}
