package com.qc.sdk.ad;

/**
 * Receives the app / download info of an ad as JSON.
 */
public interface DownloadCallback2 {
    void dlcb(String json);
}
