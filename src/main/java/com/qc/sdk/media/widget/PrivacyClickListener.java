/*
 * Opens the app's privacy agreement page in an H5 view when clicked. The stored mode is passed
 * through unchanged to SdkUtils.openH5Url.
 */
package com.qc.sdk.media.widget;

import android.text.TextUtils;
import android.view.View;

import com.qc.sdk.ad.SdkUtils;
import com.qc.sdk.open.QcAppInfo;

public class PrivacyClickListener implements View.OnClickListener {

    public final AppDownloadController owner;
    public final QcAppInfo appInfo;
    public final int mode;

    public PrivacyClickListener(AppDownloadController controller, QcAppInfo appInfo, int mode) {
        this.owner = controller;
        this.appInfo = appInfo;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (AppDownloadController.getContext(owner) == null) {
            return;
        }
        // appInfo must be non-null, since it is read here without a check. A null or empty
        // agreement URL makes the click a no-op.
        if (TextUtils.isEmpty(appInfo.privacyAgreementUrl)) {
            return;
        }

        SdkUtils.openH5Url(AppDownloadController.getContext(owner), appInfo.privacyAgreementUrl, mode);
    }
}
