/*
 * Static helpers that register a receiver for download callback broadcasts and hand download jobs
 * to DownloadService. Exceptions from these calls are caught and dropped instead of reaching the
 * caller.
 */
package com.qc.sdk.media.widget;

import android.content.Context;
import android.content.IntentFilter;

import com.qc.sdk.ad.DownloadTask3;
import com.qc.sdk.sr.dl.DownloadService;
import com.qc.sdk.sr.dl.domain.DownloadInfo;
import com.qc.sdk.sr.dl.extral.DownloadReporter;

public class DownloadHelper {

    /**
     * Returns null when either argument is null or when registration throws. Otherwise it returns
     * the registered receiver, which is the caller's only handle for later unregistering it.
     */
    public static QReceiver2 registerCallbackReceiver(Context context, DownloadTask3 downloadTask) {
        try {
            if (null != context && null != downloadTask) {
                QReceiver2 receiver = new QReceiver2(context, downloadTask);
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.qc.sdk.qm.dl.CALLBACK");
                context.registerReceiver(receiver, filter);
                return receiver;
            }
        } catch (Error | Exception ignored) {
            // ignore
        }
        return null;
    }

    public static void startDownload(Context context, DownloadInfo info) {
        try {
            DownloadService.download(context, info);
            // The report is sent only if DownloadService.download returned without throwing.
            DownloadReporter.report("startdownload", context, info);
        } catch (Error | Exception ignored) {
        }
    }

    /**
     * Builds a minimal job from just the URL and a fixed title. Unlike startDownload, it sends no
     * report and catches only Exception, not Error.
     */
    public static void downloadFromUrl(Context context, String url) {
        try {
            DownloadInfo info = new DownloadInfo.Builder()
                    .setUrl(url).setTitle(
                            "精彩内容"
                    ).build();
            DownloadService.download(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
