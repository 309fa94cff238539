package com.qc.sdk.ad;

import com.qc.sdk.sr.dl.domain.DownloadInfo;
import com.qc.sdk.sr.dl.exception.DownloadException;

/**
 * Receives a download's status changes and failures from the engine's threads.
 */
public interface DownloadDispatcher {
    void update(DownloadInfo downloadInfo);

    void onError(DownloadInfo downloadInfo, DownloadException exception);
}
