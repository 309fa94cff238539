/*
 * Runs once a download is complete: onCompleted moves the file written at the download path to its
 * final name with the suffix, sends the "downloaded" event through DownloadReporter and, for an
 * "apk" suffix in any case, starts the package installer on a content URI built from the app's
 * package name and DownloadFileProvider.AUTHORITY.
 */
package com.qc.sdk.sr.dl.extral;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.qc.sdk.sr.dl.DownloadFileProvider;
import com.qc.sdk.sr.dl.domain.DownloadInfo;

import java.io.File;

/**
 * Finishes a completed download: gives the file its suffix, reports it and opens the installer for
 * an APK.
 */
public class DownloadHelper {
    public final Context context;

    public DownloadHelper(Context context) {
        // The application context keeps no activity alive, and install starts activities from it
        // with FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
    }

    /**
     * The finished file: the download path with its suffix.
     */
    public static File getFile(DownloadInfo info) {
        // For example path ".../Download/app" with suffix "apk" gives ".../Download/app.apk"; an
        // empty or null suffix leaves the path unchanged.
        return new File(TextUtils.isEmpty(info.getSuffix()) ? info.getPath() : info.getPath() + "." + info.getSuffix());
    }

    public void onCompleted(DownloadInfo info) {
        File file = getFile(info);
        File part = new File(info.getPath());
        // Nothing moves when there is no suffix (same file) or the written file is gone, for
        // example after an earlier rename; delete clears any older file of the final name first,
        // and neither result is checked.
        if (!file.equals(part) && part.exists()) {
            file.delete();
            part.renameTo(file);
        }
        DownloadReporter.report("downloaded", context, info);
        if ("apk".equalsIgnoreCase(info.getSuffix())) {
            install(file);
        }
    }

    public void install(File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Only the file's name goes into the URI, not its folder.
            intent.setDataAndType(Uri.parse("content://" + context.getPackageName() + DownloadFileProvider.AUTHORITY + "/" + file.getName()),
                    "application/vnd.android.package-archive");
            // The read grant lets the installer open the content URI; NEW_TASK is required because
            // the context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
