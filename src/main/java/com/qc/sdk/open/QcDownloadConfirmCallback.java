package com.qc.sdk.open;

/**
 * Answer to a download confirmation: go on with the download or drop it.
 */
public interface QcDownloadConfirmCallback {
    void confirm();

    void cancel();
}
