package com.qc.sdk.open;

/**
 * Receives the app info of an ad that downloads an app, once it has been fetched.
 */
public interface QcAppInfoCallback {
    void infoLoaded(QcAppInfo appInfo);
}
