/*
 * Handles each download message on the given looper, with the DownloadInfo in obj and the engine's
 * status in arg1. The record is saved first, and a save error is only printed, so the broadcast
 * still goes out. Status 5 goes to the download manager's onCompleted, and 5 or 6 to
 * DownloadService.onFinished.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qc.sdk.sr.dl.DownloadService;
import com.qc.sdk.sr.dl.db.DownloadDatabase;
import com.qc.sdk.sr.dl.domain.DownloadInfo;

/**
 * On the main thread: keeps the download's record, finishes a completed download (install) and
 * broadcasts the status to the receivers that follow the download.
 */
public class DownloadHandler extends Handler {
    public final DownloadStatusListener listener;
    public final DownloadDatabase database;

    public DownloadHandler(DownloadStatusListener listener, Looper looper) {
        super(looper);
        this.listener = listener;
        // Without a dbHelper no database is made and saving is skipped.
        this.database = listener.dbHelper == null ? null : new DownloadDatabase(listener.dbHelper);
    }

    /**
     * The status as the ad side reads it: 4 downloading, 2 paused, 8 downloaded, 16 failed.
     */
    public static int callbackStatus(int status) {
        // Engine 2 becomes 4 and 4 becomes 2; any status not listed becomes 0.
        switch (status) {
            case 2:
                return 4;
            case 4:
                return 2;
            case 5:
                return 8;
            case 6:
                return 16;
            default:
                return 0;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        DownloadInfo info = (DownloadInfo) msg.obj;
        int status = msg.arg1;
        Context context = DownloadStatusListener.getContext(listener);
        try {
            if (database != null) {
                database.save(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (status == 5) {
            DownloadStatusListener.getDownloadManager(listener).onCompleted(info);
        }
        if (status == 5 || status == 6) {
            DownloadService.onFinished(info);
        }
        Intent intent = new Intent("com.qc.sdk.qm.dl.CALLBACK");
        // Limiting the broadcast to this app's package keeps other apps from receiving it.
        intent.setPackage(context.getPackageName());
        intent.putExtra("id", info.getId());
        intent.putExtra("status", callbackStatus(status));
        // Percent of bytes done: progress 512 of size 2048 gives 25; size 0 gives 0 rather than
        // dividing by zero.
        intent.putExtra("progress", info.getSize() > 0 ? (int) (info.getProgress() * 100 / info.getSize()) : 0);
        context.sendBroadcast(intent);
    }
}
