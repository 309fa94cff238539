package com.qc.sdk.ad;

import java.util.List;

/**
 * Result of fetching the placement configs of a position from the ad server.
 */
public interface AdLoadCallback {
    void loaded(List<AdConfig> configs);

    void onError(AdError2 error);
}
