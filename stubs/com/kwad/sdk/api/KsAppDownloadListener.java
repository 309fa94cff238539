package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK: the state of an ad's app download.
 */
public interface KsAppDownloadListener {
    void onIdle();

    void onDownloadStarted();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();
}
