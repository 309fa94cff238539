package com.qc.sdk.ad;

/**
 * A banner renderer for one config: loads and shows its ad in the container and reports the ad's
 * events to the action listener.
 */
public interface AdAgent {
    void load();

    void setActionListener(AdEventListener listener);

    void setDownloadConfirmListener(AdEventListener listener);

    void setSubActionListener(AdEventListener listener);

    void setInterval(int interval);

    void setDownloadListener(DownloadCallback2 listener);

    void destroy();
}
