package com.qc.sdk.open;

/**
 * Video callbacks of an interstitial ad, on the main thread.
 */
public interface QcInterMediaActionListener {
    void onVideoReady(long duration);

    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError(QcError error);
}
