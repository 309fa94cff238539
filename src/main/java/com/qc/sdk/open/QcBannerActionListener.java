package com.qc.sdk.open;

/**
 * Callbacks of a banner ad, on the main thread.
 */
public interface QcBannerActionListener {
    void onAdReceive();

    void onAdExposure();

    void onClicked();

    void onClosed();

    void onAdFailed(QcError error);
}
