package com.qc.sdk.open;

/**
 * What a native ad tells about the app it advertises.
 */
public interface QcNativeAppInfo {
    String getAppName();

    String getAuthorName();

    String getVersionName();

    String getPermissionsUrl();

    String getPrivacyAgreementUrl();

    long getAppSize();
}
