package com.qc.sdk.open;

/**
 * Callbacks of a splash ad, on the main thread.
 */
public interface QcSplashActionListener {
    void onAdLoaded();

    void onFailed(QcError error);

    void onPresented();

    void onClicked();

    void onExposed();

    void onTick(long millisUntilFinished);

    void onDismiss();
}
