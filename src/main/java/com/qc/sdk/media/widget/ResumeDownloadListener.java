/*
 * Dialog button handler that calls DownloadService.resumeAll with the stored context and then
 * finishes the activity.
 */
package com.qc.sdk.media.widget;

import android.content.Context;
import android.content.DialogInterface;

import com.qc.sdk.sr.dl.DownloadService;

public class ResumeDownloadListener implements DialogInterface.OnClickListener {

    public final QActivity activity;
    public final Context context;

    public ResumeDownloadListener(QActivity appDownloadActivity, Context context) {
        this.activity = appDownloadActivity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadService.resumeAll(context);//开始下载，继续之前下载
        activity.finish();
    }
}
