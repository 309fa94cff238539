/*
 * Carries the details a network reports for an ad's app in public fields and returns them through
 * AppInfoSource; no permissions text is kept, so getAppPermissionsInfo always returns null.
 */
package com.qc.sdk.ad;

/**
 * Details of the app a network's native ad downloads, as the network gives them.
 */
public class AppInfo implements AppInfoSource {
    public String brandName;
    public String publisher;
    /**
     * Passed through unchanged; 0 when the network set none.
     */
    public long appSize;
    public String privacyLink;
    public String appVersion;

    @Override
    public long getAppSize() {
        return appSize;
    }

    @Override
    public String getPublisher() {
        return publisher;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public String getBrandName() {
        return brandName;
    }

    @Override
    public String getAppPermissionsInfo() {
        return null;
    }

    @Override
    public String getAppPrivacyLink() {
        return privacyLink;
    }
}
