/*
 * Dialog button handler that starts the download for its DownloadInfo. The click is ignored when
 * the info is missing or the controller has no context.
 */
package com.qc.sdk.media.widget;

import android.content.DialogInterface;

import com.qc.sdk.sr.dl.domain.DownloadInfo;

public class DownloadDialogListener implements DialogInterface.OnClickListener {

    public final AppDownloadController owner;
    public final DownloadInfo info;

    public DownloadDialogListener(AppDownloadController appDownloadController, DownloadInfo info) {
        this.owner = appDownloadController;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (info == null) {
            return;
        }
        if (AppDownloadController.getContext(owner) == null) {
            return;
        }
        // Unlike DownloadClickListener, no installed-app or Wi-Fi check runs here, so the download
        // starts at once.
        DownloadHelper.startDownload(AppDownloadController.getContext(owner), info);
    }
}
