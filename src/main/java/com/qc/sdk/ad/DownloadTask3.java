package com.qc.sdk.ad;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.qc.sdk.media.widget.DownloadHelper;
import com.qc.sdk.media.widget.QReceiver2;
import com.qc.sdk.sr.dl.domain.DownloadInfo;

/**
 * An ad's app download: the download it starts, the listener told of its status (event 53) and
 * the confirm dialog it may show. The ad's trace gives the app (download URL in sdkVersion, package
 * name in appName); the ad's config is its confirm policy (confirmMode 0: no confirmation).
 */
public class DownloadTask3 {
    public final Context context;
    public final AdEventListener listener;
    public DownloadInfo info;
    public Dialog dialog;
    public AdTraceConfig trace;
    public AdConfig policy;
    public QReceiver2 receiver;

    public DownloadTask3(Context context, AdEventListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * An app already installed is opened instead of downloaded (the click is skipped); otherwise
     * the task starts following its download's status.
     */
    public static boolean shouldSkip(DownloadTask3 task, Context context) {
        if (!TextUtils.isEmpty(task.trace.appName) && SdkUtils.isPackageInstalled(context, task.trace.appName)) {
            SdkUtils.launchApp(context, task.trace.appName);
            return true;
        }
        if (task.receiver == null || task.receiver.isReleased()) {
            task.receiver = DownloadHelper.registerCallbackReceiver(context, task);
        }
        return false;
    }

    /**
     * Asks the user before downloading; the OK button starts the download.
     */
    public static void proceed(DownloadTask3 task) {
        new DialogDismisser(task).run();
        task.dialog = new AlertDialog.Builder(task.context)
                .setMessage("当前为非WiFi网络，是否继续下载？")
                .setPositiveButton("下载", new DownloadClickListener2(task))
                .setNegativeButton("取消", null)
                .create();
        task.dialog.show();
    }
}
