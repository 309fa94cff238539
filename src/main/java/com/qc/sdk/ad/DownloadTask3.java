package com.qc.sdk.ad;

import android.app.Dialog;
import android.content.Context;

import com.qc.sdk.sr.dl.domain.DownloadInfo;

/**
 * An ad's app download: the download it starts, the listener told of its status (event 53) and
 * the confirm dialog it may show.
 */
public class DownloadTask3 {
    public final Context context;
    public final AdEventListener listener;
    public DownloadInfo info;
    public Dialog dialog;

    public DownloadTask3(Context context, AdEventListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
