package com.qc.sdk.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.qc.sdk.mc.c.ClickListener;
import com.qc.sdk.sr.dl.domain.DownloadInfo;

/**
 * 下载点击处理：构建下载信息并发起下载。<br>
 * Download click handling: builds the download info and starts the download.
 */
public class DownloadClickListener implements ClickListener {
    public final DownloadTask3 task;
    public final Context context;

    /**
     * 创建一个新实例。<br>Creates a new instance.
     *
     * @param task 从属的下载任务对象。<br>Subordinate Download Task Object.
     */
    public DownloadClickListener(DownloadTask3 task,Context context) {
        this.task = task;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (DownloadTask3.shouldSkip(task,context))
            return;
        // 没有下载地址时直接返回。
       if(TextUtils.isEmpty(task.trace.sdkVersion)){
           return;
       }
       task.trace.sdkVersion = task.trace.transformUrl(task.trace.sdkVersion);
        if (task.info == null) {
            task.info = new DownloadInfo.Builder()
                    .setPid(task.trace.posId)
                    .setUrl(task.trace.sdkVersion)
                    .setIconurl(task.trace.iconUrl)
                    .setTitle(task.trace.title)
                    .setPackageName(task.trace.appName)
                    .setReportInfo(task.trace.getDownloadInfo())
                    .build();
        }
        // confirmed first, as the ad's config asks
        new DownloadConfirmHandler(task).confirm();
    }
}
