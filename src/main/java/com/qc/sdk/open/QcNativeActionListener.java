package com.qc.sdk.open;

/**
 * Events of a shown native ad.
 */
public interface QcNativeActionListener {
    void onExposed();

    void onClicked();
}
