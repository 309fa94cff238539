package com.qc.sdk.open;

/**
 * Callbacks of an interstitial ad, on the main thread.
 */
public interface QcInterActionListener {
    void onReceive();

    void onExposure();

    void onClicked();

    void onClosed();

    void onError(QcError error);
}
