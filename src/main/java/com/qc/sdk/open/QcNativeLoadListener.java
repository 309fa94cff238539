package com.qc.sdk.open;

import java.util.List;

/**
 * Result of a native ad load.
 */
public interface QcNativeLoadListener {
    void onAdLoaded(List<QcNativeData> dataList);

    void onFailed(QcError error);
}
