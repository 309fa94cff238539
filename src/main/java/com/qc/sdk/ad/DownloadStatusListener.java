/*
 * Throttles download status updates and forwards them to a DownloadHandler on the main looper, and
 * logs download errors. update keeps a map from the hash of each download id to the time of its
 * last forwarded event. Progress updates (status 2) within 900ms of that time are dropped. Status
 * 5 is forwarded once, by storing the sentinel 1000 in place of a time. Each forwarded update
 * becomes a Message whose what is the id hash and whose obj is the DownloadInfo.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qc.sdk.sr.dl.HttpHelper;
import com.qc.sdk.sr.dl.domain.DownloadInfo;
import com.qc.sdk.sr.dl.exception.DownloadException;

import java.util.concurrent.ConcurrentHashMap;

public class DownloadStatusListener implements DownloadDispatcher {
    public final Context context;
    public final Handler handler;
    public final com.qc.sdk.sr.dl.extral.DownloadHelper downloadManager;
    public com.qc.sdk.sr.dl.db.DbHelper dbHelper;
    /**
     * Keyed by the hash of the download id; each value is the time in millis of the last forwarded
     * event, or 1000 once status 5 has gone out.
     */
    public ConcurrentHashMap<Integer, Long> lastEventTimes = new ConcurrentHashMap<>();

    public DownloadStatusListener(Context context, com.qc.sdk.sr.dl.db.DbHelper dbHelper) {
        this.dbHelper = dbHelper;
        this.context = context;
        this.downloadManager = new com.qc.sdk.sr.dl.extral.DownloadHelper(context);
        handler = new DownloadHandler(this, Looper.getMainLooper());
    }

    public static Context getContext(DownloadStatusListener listener) {
        return listener.context;
    }

    public static com.qc.sdk.sr.dl.extral.DownloadHelper getDownloadManager(DownloadStatusListener listener) {
        return listener.downloadManager;
    }

    public static ConcurrentHashMap getLastEventTimes(DownloadStatusListener listener) {
        return listener.lastEventTimes;
    }

    //下载进度回调
    @Override
    public void update(DownloadInfo downloadInfo) {
        // Read before the put below, so the status 5 check sees the previous value and not the
        // time written just now.
        final Long lastTime = lastEventTimes.get(downloadInfo.getId().hashCode());
        // progress events closer than 900ms apart are dropped
        if (downloadInfo.getStatus() == 2 && lastTime != null) {
            if (System.currentTimeMillis() - lastTime < 900) {
                return;
            }
        }
        // Example: progress stored at t=10000; the next progress at 10500 is 500ms later and
        // dropped; one at 10950 passes and becomes the new mark. Any other status always passes
        // this step and resets the mark.
        lastEventTimes.put(downloadInfo.getId().hashCode(), System.currentTimeMillis());
        if (downloadInfo.getStatus() == 5) {
            // 1000 marks that status 5 was already dispatched once
            if (lastTime != null && lastTime.longValue() == 1000) {
                // The put before this branch overwrote the sentinel with the current time, so it
                // is restored here; otherwise the next status 5 would be sent again.
                lastEventTimes.put(downloadInfo.getId().hashCode(), 1000L);
                return;
            }
            // The sentinel only lasts until another status for the same id arrives, so status 5
            // after, say, a progress event is dispatched again.
            lastEventTimes.put(downloadInfo.getId().hashCode(), 1000L);
        }
        // Downloads whose ids hash to the same value share one message code and one timestamp
        // entry.
        Message msg = handler.obtainMessage(downloadInfo.getId().hashCode());
        msg.obj = downloadInfo;
        // the status as it is now: the handler runs later, when the shared info may have moved on
        msg.arg1 = downloadInfo.getStatus();
        msg.sendToTarget();
        if (downloadInfo.getStatus() != 2) {
            HttpHelper.log("status change===>" + downloadInfo.getStatus());
        }
        if (downloadInfo.getStatus() == 2) {
            HttpHelper.log("progress:" + downloadInfo.getProgress() + ",size:" + downloadInfo.getSize());
        }
    }

    //异常回调
    @Override
    public void onError(DownloadInfo downloadInfo, DownloadException exception) {
        // Every exception's stack trace is printed, code 7 included, before the filter below.
        if (exception != null) {
            exception.printStackTrace();
        }
        // Code 7 (paused) and a missing exception are not logged further.
        if (exception == null || exception.getCode() == 7) {
            return;
        }
        HttpHelper.logError("handle exception===>" + exception.getMessage());
    }
}
