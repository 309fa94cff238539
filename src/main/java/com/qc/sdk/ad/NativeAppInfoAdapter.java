/*
 * Adapts an AppInfoSource to the public QcNativeAppInfo interface by forwarding each getter to a
 * source getter; for example, getAppName returns getBrandName and getAuthorName returns
 * getPublisher. Nothing is cached, so each call reads the source again.
 */
package com.qc.sdk.ad;

import com.qc.sdk.open.QcNativeAppInfo;

public class NativeAppInfoAdapter implements QcNativeAppInfo {
    public AppInfoSource info;

    public NativeAppInfoAdapter(final AppInfoSource info) {
        this.info = info;
    }

    @Override
    public String getAppName() {
        return info.getBrandName();
    }

    @Override
    public String getAuthorName() {
        return info.getPublisher();
    }

    @Override
    public String getVersionName() {
        return info.getAppVersion();
    }

    @Override
    public String getPermissionsUrl() {
        return info.getAppPermissionsInfo();
    }

    @Override
    public String getPrivacyAgreementUrl() {
        return info.getAppPrivacyLink();
    }

    @Override
    public long getAppSize() {
        return info.getAppSize();
    }
}
