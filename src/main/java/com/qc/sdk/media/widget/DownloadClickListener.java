/*
 * Decides what a download button click does. It opens the app if that app is already installed. In
 * confirm mode while off Wi-Fi, it asks for confirmation. Otherwise it starts the download through
 * DownloadHelper.
 */
package com.qc.sdk.media.widget;

import android.text.TextUtils;
import android.view.View;

import com.qc.sdk.ad.AppUtils;
import com.qc.sdk.ad.SdkUtils;
import com.qc.sdk.sr.dl.domain.DownloadInfo;

public class DownloadClickListener implements View.OnClickListener {

    public final AppDownloadController owner;
    public final DownloadInfo info;
    /**
     * A nonzero value turns on the off-Wi-Fi confirmation dialog. Zero always goes straight to the
     * download.
     */
    public final int confirmMode;

    public DownloadClickListener(AppDownloadController controller, DownloadInfo info, int confirmMode) {
        this.owner = controller;
        this.info = info;
        this.confirmMode = confirmMode;
    }

    @Override
    public void onClick(View v) {
        if (info == null) {
            return;
        }
        if (AppDownloadController.getContext(owner) == null) {
            return;
        }
        String packagename = info.getPkgname();
        // An empty package name skips the installed-app check, so such entries always go on toward
        // a download.
        if (!TextUtils.isEmpty(packagename) && SdkUtils.isPackageInstalled(AppDownloadController.getContext(owner), packagename)) {
            SdkUtils.launchApp(AppDownloadController.getContext(owner), packagename);
            return;
        }

        // ask for confirmation first
        if (confirmMode != 0 && !AppUtils.isWifiConnected(AppDownloadController.getContext(owner))) {
            // Example: with confirmMode 1 on mobile data, the dialog is shown. With confirmMode 1
            // on Wi-Fi, or confirmMode 0 anywhere, the download starts at once.
            AppDownloadController.showDownloadConfirmDialog(owner, info);
            return;
        }

        //download
        DownloadHelper.startDownload(AppDownloadController.getContext(owner), info);
    }
}
