package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK: what a self-render ad reports.
 */
public interface NativeADEventListener {
    void onADStatusChanged();

    void onADError(AdError error);

    void onADClicked();

    void onADExposed();
}
