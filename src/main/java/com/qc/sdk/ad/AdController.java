/*
 * Lifecycle contract for an ad controller: prepare, bind data and listener, show, pause, resume,
 * destroy, and a validity check.
 */
package com.qc.sdk.ad;

public interface AdController {
    void prepare();

    void setDownloadConfirmListener(AdEventListener listener);

    void setAdData(DownloadCallback2 adData);

    void showAd();

    void pause();

    void destroy();

    void resume();

    boolean isValid();

}
