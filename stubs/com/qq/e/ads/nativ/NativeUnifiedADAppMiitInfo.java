package com.qq.e.ads.nativ;

/**
 * Stand-in for the GDT ad SDK: the details of the app a self-render ad downloads.
 */
public interface NativeUnifiedADAppMiitInfo {
    String getAppName();

    String getAuthorName();

    long getPackageSizeBytes();

    String getPrivacyAgreement();

    String getVersionName();
}
