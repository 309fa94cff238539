/*
 * Lifecycle contract for an interstitial ad: prepare, bind data and listeners, load, then show,
 * close or destroy.
 */
package com.qc.sdk.ad;

public interface InterstitialController {
    void prepare();

    void setDownloadConfirmListener(AdEventListener listener);

    void setAdData(DownloadCallback2 adData);

    void loadAd();

    void showAd();

    void close();

    void destroy();

    void setActionListener(AdEventListener adEventListener);

    void setSubActionListener(AdEventListener adEventListener);

}
