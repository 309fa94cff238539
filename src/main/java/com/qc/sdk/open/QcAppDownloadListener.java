package com.qc.sdk.open;

import android.content.Context;

/**
 * Asked before an ad starts downloading an app.
 */
public interface QcAppDownloadListener {
    void onDownloadConfirm(Context context, QcDownloadConfirmCallback callback);
}
