/*
 * Runs one file download, possibly split into ranged segments on a shared executor. With no known
 * size, resume() submits a DownloadTask2, which connects and calls onConnected; that method plans
 * the segments and submits one DownloadRunnable for each. Segment callbacks reach onProgress,
 * which sends throttled progress sums to the dispatcher, and onFinished, which declares completion
 * and notifies the callback. downloadInfo is the shared state: its segment list, progress and
 * status are all written here.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.qc.sdk.sr.dl.HttpHelper;
import com.qc.sdk.sr.dl.domain.DownloadInfo;
import com.qc.sdk.sr.dl.domain.DownloadThreadInfo;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadTask implements Pausable, DownloadTask2.ConnectionCallback, DownloadRunnable.Listener {

    public final ExecutorService executor;
    public final DownloadDispatcher dispatcher;
    public final DownloadInfo downloadInfo;
    public final HttpConfig threadPlanner;
    public final OnCompleteListener callback;
    /**
     * Every segment runnable this task submitted, added right after its submission.
     */
    public final List<DownloadRunnable> runnables;
    public Context context;
    /**
     * Time of the last progress push, used by onProgress for throttling.
     */
    public long lastUpdateTime = System.currentTimeMillis();
    /**
     * Lets concurrent onProgress calls return at once instead of waiting on the lock while an
     * update runs.
     */
    public volatile AtomicBoolean updating = new AtomicBoolean(false);

    // total progress
    public long downloadedBytes;

    public DownloadTask(Context context,
                 ExecutorService executor,
                 DownloadDispatcher dispatcher,
                 DownloadInfo downloadInfo,
                 HttpConfig httpConfig,
                 OnCompleteListener callback) {
        this.context = context;
        this.executor = executor;
        this.dispatcher = dispatcher;
        this.downloadInfo = downloadInfo;
        this.threadPlanner = httpConfig;
        this.callback = callback;
        runnables = new CopyOnWriteArrayList<>();
    }

    /**
     * Recomputes total progress as the sum over all segments, so it stays right however the
     * segments report. Example: segments at 300, 200 and 0 bytes give 500.
     */
    private void updateProgress() {
        downloadedBytes = 0;
        List<DownloadThreadInfo> subs = downloadInfo.getDownloadThreadInfos();
        for (DownloadThreadInfo sub : subs) {
            downloadedBytes += sub.getProgress();
        }
        downloadInfo.setProgress(downloadedBytes);
    }

    @Override
    public void onProgress() {
        if (updating.get()) {
            return;
        }
        // The flag is checked again inside the lock, since another thread may set it between the
        // first check and the lock. Example: a call 1500 ms after the last push does nothing,
        // while one at 2500 ms pushes and resets the clock.
        synchronized (this) {
            if (updating.get()) {
                return;
            }
            updating.set(true);
            long cur = System.currentTimeMillis();
            // throttle progress updates to one every two seconds
            if (cur - lastUpdateTime > 2000L) {
                updateProgress();
                dispatcher.update(downloadInfo);
                lastUpdateTime = cur;
            }
            updating.set(false);
        }
    }

    @Override
    public void onConnected(long totalLength, boolean isSupportRanges, HttpURLConnection conn) {
        // Called once the server answers: records size and range support, then sets path to the
        // download directory plus the file name from the URL, without the suffix. Suffix and title
        // from the URL fill only fields that are still empty.
        downloadInfo.setSupportRanges(isSupportRanges);
        downloadInfo.setSize(totalLength);
        String file = conn.getURL().getFile();
        String localName = HttpHelper.getFileName(file);
        String suffix = MimeTypeMap.getFileExtensionFromUrl(conn.getURL().toString());
        downloadInfo.setPath(HttpHelper.getDownloadDir(context).getAbsolutePath() + "/" + localName);
        if (TextUtils.isEmpty(downloadInfo.getSuffix())) {
            downloadInfo.setSuffix(suffix);
        }
        if (TextUtils.isEmpty(downloadInfo.getTitle())) {
            downloadInfo.setTitle(localName);
        }
        // First, determine whether the file exists
        if (!TextUtils.isEmpty(downloadInfo.getSuffix())) {
            String filePath = downloadInfo.getPath() + "." + downloadInfo.getSuffix();
            File destFile = new File(filePath);
            // A non-empty file already at path plus suffix counts as done: status 5, as onFinished
            // sets it, an empty segment list, and no thread started.
            if (destFile.exists() && destFile.length() > 0) {
                downloadInfo.setDownloadThreadInfos(new ArrayList<DownloadThreadInfo>());
                downloadInfo.setStatus(5);
                dispatcher.update(downloadInfo);
                return;
            }
        }
        List<DownloadThreadInfo> subs = new CopyOnWriteArrayList<>();
        // The segments and the running status are in place before any segment thread can report.
        downloadInfo.setDownloadThreadInfos(subs);
        downloadInfo.setStatus(2);
        if (isSupportRanges) {
            // Shard download
            long totalSize = downloadInfo.getSize();
            int threads = threadPlanner.getThreadCount();
            // Example: 1000 bytes over 3 threads gives eachSize 333 and ranges 0-332, 333-665 and
            // 666-1000; the last range also takes the remainder of the integer division.
            long eachSize = totalSize / threads;
            for (int i = 0; i < threads; i++) {
                long startPos = i * eachSize;
                long endPos;
                if (i == threads - 1) {
                    // only the last segment, or a single segment
                    endPos = totalSize;
                } else {
                    endPos = startPos + eachSize - 1;
                }
                DownloadThreadInfo sub = new DownloadThreadInfo(i, downloadInfo.getId(), downloadInfo.getUri(), startPos, endPos);
                subs.add(sub);
                DownloadRunnable runnable = new DownloadRunnable(context, sub, dispatcher, threadPlanner, downloadInfo, this);
                executor.submit(runnable);
                runnables.add(runnable);
            }
        } else {
            // Whole download
            DownloadThreadInfo sub = new DownloadThreadInfo(0, downloadInfo.getId(), downloadInfo.getUri(), 0, downloadInfo.getSize());
            // Without range support a single segment covers 0 to the full size.
            subs.add(sub);
            DownloadRunnable runnable = new DownloadRunnable(context, sub, dispatcher, threadPlanner, downloadInfo, this);
            executor.submit(runnable);
            runnables.add(runnable);
        }
        downloadInfo.setDownloadThreadInfos(subs);
        dispatcher.update(downloadInfo);
    }

    @Override
    public synchronized void onFinished() {
        // Completion is declared only when the summed progress equals the size exactly. Finished
        // segments that fall short leave the status unchanged. Segments report one at a time, and
        // a later one that also finds the sum complete does not declare it again.
        updateProgress();
        // All shards are finished
        if (downloadInfo.getProgress() == downloadInfo.getSize() && downloadInfo.getStatus() != 5) {
            downloadInfo.setStatus(5);
            dispatcher.update(downloadInfo);
            if (null != callback) {
                callback.onCompleted(downloadInfo);
            }
        }
    }

    /**
     * With no known size it reconnects from scratch; otherwise it restarts only the unfinished
     * segments from the saved list and sets status 2 again. A missing segment list leaves
     * everything unchanged.
     */
    public void resume() {
        if (downloadInfo.getSize() <= 0) {
            // size unknown yet: connect first
            startWholeFileTask();
        } else {
            List<DownloadThreadInfo> subs = downloadInfo.getDownloadThreadInfos();
            if (null == subs) {
                return;
            }
            // Example: segment 0-332 with progress 333 gives 333 > 332 and is skipped; the last
            // segment 666-1000 of a 1000-byte file is compared with 999, so 334 bytes complete it.
            for (DownloadThreadInfo sub : subs) {
                // a segment already written in full is not fetched again
                if (sub.getStart() + sub.getProgress() > Math.min(sub.getEnd(), downloadInfo.getSize() - 1)) continue;
                DownloadRunnable runnable = new DownloadRunnable(context, sub, dispatcher, threadPlanner, downloadInfo, this);
                executor.submit(runnable);
                runnables.add(runnable);
            }
            downloadInfo.setStatus(2);
            dispatcher.update(downloadInfo);
        }
    }

    private void startWholeFileTask() {
        DownloadTask2 runnable = new DownloadTask2(context, dispatcher, downloadInfo, this);
        executor.submit(runnable);
    }

    /**
     * Only sets status 4 on downloadInfo; no submitted runnable is cancelled here.
     */
    @Override
    public void pause() {
        if (downloadInfo != null) {
            downloadInfo.setStatus(4);
        }
    }

    /**
     * Receives the finished downloadInfo from onFinished, after the dispatcher has been updated.
     */
    public interface OnCompleteListener {
        void onCompleted(DownloadInfo downloadInfo);
    }

}
