/*
 * Downloads files from URLs to local paths, with at most two in flight and later requests waiting
 * in a queue. enqueue registers a task with an internal listener that mirrors each event into the
 * DownloadInfo's status and progress and calls notifyUpdate. It then runs a worker on the pool
 * that resumes from a temp file with an HTTP Range request, streams bytes while reporting
 * progress, and calls moveTempFile when done. pause and cancel only set flags that the worker
 * checks after each chunk. When a task completes or fails, the listener starts the oldest waiting
 * request.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public abstract class DownloadManager {

    public final ExecutorService downloadExecutor = ExecutorFactory.newExecutor(2, 2, "DownloadPool");

    /**
     * Downloads started and not yet paused, cancelled, completed or generically failed, keyed by
     * DownloadInfo.id. Its size caps concurrent starts at two.
     */
    public final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>(2);

    /**
     * Requests that arrived while two tasks were active, in arrival order. Each keeps its caller's
     * listener so it can be re-enqueued unchanged.
     */
    public final CopyOnWriteArrayList<Pair<DownloadInfo, DownloadTask.Listener>> waitingQueue = new CopyOnWriteArrayList<>();

    public abstract void notifyUpdate(DownloadInfo info);


    /**
     * Returns false for null info or for an id that is already active or waiting, and true when
     * the request is started or queued. The lock covers only this bookkeeping; the download itself
     * runs on the pool after this returns.
     */
    public synchronized boolean enqueue(DownloadInfo info, final DownloadTask.Listener listener) {
        if (info != null
                && !tasks.containsKey(info.id)) {
            for (Pair<DownloadInfo, DownloadTask.Listener> remove : waitingQueue) {
                if (TextUtils.equals(remove.first.id, info.id)) {
                    return false;
                }
            }
            if (tasks.size() < 2) {
                final DownloadTask download = new DownloadTask(info);
                // The internal listener is added first, so the DownloadInfo reflects each event
                // before the caller's listener sees it.
                download.listeners.add(new DownloadTaskListener(info));
                if (listener != null) {
                    download.listeners.add(listener);
                }
                tasks.put(info.id, download);
                downloadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on a pool thread. The early returns call finish() themselves;
                        // everything from the HTTP request on reaches it through the finally
                        // block.
                        File destFile = new File(download.info.savePath);
                        File tempFile = new File(download.tempPath);
                        // A destination that exists, with no temp file left or one of equal
                        // length, counts as complete without any request.
                        if (destFile.exists() && (!tempFile.exists() || destFile.length() == tempFile.length())) {
                            // already downloaded
                            download.notifyComplete();
                            download.finish();
                            return;
                        }
                        long length;
                        if (tempFile.exists()) {
                            // resume after the bytes already on disk
                            length = tempFile.length();
                        } else {
                            // First attempt: create the parent directory and an empty temp file. A
                            // failure to create it is reported through onError and ends the task.
                            CollectionUtils.createDirs(tempFile.getParent());
                            try {
                                AdLogger.log("FlashGet", "created:  dest  :: " + tempFile.createNewFile() + "  " + tempFile);
                                length = 0L;
                            } catch (IOException e) {
                                for (DownloadTask.Listener callback : download.listeners) {
                                    callback.onError(e);
                                }
                                download.finish();
                                return;
                            }
                        }
                        for (DownloadTask.Listener callback : download.listeners) {
                            callback.onStart();
                        }
                        for (DownloadTask.Listener callback : download.listeners) {
                            callback.onProgress(0.0F);
                        }
                        // Open-ended range from the current temp length: 4096 bytes on disk gives
                        // "bytes=4096-", and a fresh file asks from 0.
                        String range = String.format("bytes=%s-", length);
                        try {
                            Request request = new Request.Builder().url(download.info.url).get().header("Range", range).build();
                            Response response = DownloadTask.client.newCall(request).execute();
                            int code = response.code();
                            String totalLength = response.header("Content-Length", "");
                            AdLogger.log("FlashGet", "status code : " + code + " totalLength:" + totalLength + " len:" + length);
                            if (code >= 400) {
                                response.close();
                                // range not satisfiable: the temp file may already hold the whole file
                                if (code == 416 && length > 0L) {
                                    // Asks again without Range to learn the full size. Only a size
                                    // equal to the temp length counts as complete; otherwise the
                                    // error below is raised.
                                    Request retry = new Request.Builder().url(download.info.url).get().build();
                                    Response retryResponse = DownloadTask.client.newCall(retry).execute();
                                    String retryLength = retryResponse.header("Content-Length", "");
                                    retryResponse.close();
                                    AdLogger.log("FlashGet", "416 retry status code :  totalLength:" + retryLength + " len:" + length);
                                    // Long.valueOf throws on an empty or missing length, which
                                    // falls to the catch below as an error.
                                    if (length == Long.valueOf(retryLength).longValue()) {
                                        download.moveTempFile(destFile, tempFile);
                                        download.notifyComplete();
                                        return;
                                    }
                                }
                                // Every other status of 400 or more, and a 416 that did not prove
                                // completion, becomes an error for the catch block.
                                throw new RuntimeException("");
                            }
                            // Any answer but 206 ignored the Range header and carries the whole
                            // file, which replaces the bytes on disk.
                            if (code != 206) {
                                length = 0L;
                            }
                            long total;
                            // total is the expected final size: this answer's Content-Length plus
                            // the bytes kept on disk. A 206 with 1000 bytes after 500 resumed
                            // gives 1500. A missing or zero length leaves total at 0.
                            if (!TextUtils.isEmpty(totalLength)) {
                                total = Long.parseLong(totalLength);
                                if (total != 0) {
                                    total = total + length;
                                }
                            } else {
                                total = 0;
                            }
                            for (DownloadTask.Listener callback : download.listeners) {
                                // With total 0 the divisor becomes length + 5120, so progress
                                // stays under 100: 5120 bytes read shows 50. With a known total,
                                // 500 resumed of 1500 shows about 33.3.
                                callback.onProgress(length * 100.0F / (total == 0 ? 5120L + length : total));
                            }
                            InputStream stream = response.body().byteStream();
                            // Appends on a resumed request, so bytes already in the temp file are kept.
                            BufferedSink sink = Okio.buffer(length > 0L ? Okio.appendingSink(tempFile) : Okio.sink(tempFile));
                            byte[] buffer = new byte[16384];
                            // Reads 16 KiB chunks until end of stream, which completes the
                            // download, or until stopped is set by pause or cancel. The flag is
                            // checked only after each written chunk.
                            do {
                                int read = stream.read(buffer);
                                if (read == -1) {
                                    stream.close();
                                    sink.flush();
                                    sink.close();
                                    download.moveTempFile(destFile, tempFile);
                                    download.notifyComplete();
                                    return;
                                }
                                // A temp file deleted from outside mid-download ends the task with
                                // a generic error through the catch block.
                                if (!tempFile.exists()) {
                                    throw new RuntimeException("download file was removed");
                                }
                                sink.write(buffer, 0, read);
                                length += read;
                                for (DownloadTask.Listener callback : download.listeners) {
                                    callback.onProgress(length * 100.0F / (total == 0 ? length + 5120L : total));
                                }
                            } while (!download.stopped);
                            // Flags are tested in order: cellularWarning, then deleted (set by
                            // cancel), and otherwise the user abort that pause produces.
                            RuntimeException error = download.cellularWarning ? new DownloadTask.CellularException("warning use cellular download ")
                                    : download.deleted ? new DownloadTask.RemovedException("download file was removed")
                                    : new DownloadTask.AbortedException("download was aborted by user");
                            for (DownloadTask.Listener callback : download.listeners) {
                                callback.onError(error);
                            }
                            try {
                                stream.close();
                                sink.flush();
                                sink.close();
                                // Only a cancelled download drops its partial bytes. A paused one
                                // keeps them, so a later enqueue resumes with a Range request.
                                if (download.deleted) {
                                    CollectionUtils.deleteFile(tempFile);
                                }
                            } catch (Throwable t) {
                                AdLogger.log(AdLogger.Level.ERROR, "FlashGet", null, t);
                            }
                        } catch (Exception e) {
                            // Network failures, a non-numeric Content-Length and the
                            // RuntimeExceptions thrown above all reach the listeners here.
                            for (DownloadTask.Listener callback : download.listeners) {
                                callback.onError(e);
                            }
                        } finally {
                            // Also runs after both successful returns inside the try.
                            download.finish();
                        }
                    }
                });
            } else {
                waitingQueue.add(new Pair<>(info, listener));
                // The queued DownloadInfo gets status 5 and is reported. It is started later by
                // startNext.
                info.status = 5;
                // 回调
                notifyUpdate(info);
            }
            return true;
        }
        return false;
    }


    /**
     * Removes the active entry at once, so the id can be enqueued again. The worker notices
     * stopped only after its current chunk, then reports an AbortedException and keeps the temp
     * file. Returns false for ids that are not active, including waiting ones.
     */
    public synchronized boolean pause(DownloadInfo info) {
        if (info != null && tasks.containsKey(info.id)) {
            DownloadTask download = tasks.remove(info.id);
            download.stopped = true;
            return true;
        }
        return false;
    }


    /**
     * Like pause, but also sets deleted, so the worker reports a RemovedException and deletes the
     * temp file.
     */
    public synchronized boolean cancel(DownloadInfo info) {
        if (info != null && tasks.containsKey(info.id)) {
            DownloadTask download = tasks.remove(info.id);
            download.deleted = true;
            download.stopped = true;
            return true;
        }
        return false;
    }


    /**
     * Drops every waiting entry with the same id. The copy-on-write list iterates over a snapshot,
     * so removing inside the loop does not throw.
     */
    public synchronized void removeWaiting(DownloadInfo info) {
        if (info != null) {
            for (Pair<DownloadInfo, DownloadTask.Listener> remove : waitingQueue) {
                if (TextUtils.equals(remove.first.id, info.id)) {
                    waitingQueue.remove(remove);
                }
            }
        }
    }


    /**
     * Created per task by enqueue. It keeps the DownloadInfo's status and progress in step with
     * the worker and calls notifyUpdate after each change.
     */
    public class DownloadTaskListener implements DownloadTask.Listener {

        public final DownloadInfo task;

        public DownloadTaskListener(DownloadInfo task) {
            this.task = task;
        }

        @Override
        public void onStart() {
            task.status = 1;
            task.progress = 0;
            notifyUpdate(task);
        }

        @Override
        public void onProgress(float progress) {
            task.status = 1;
            task.progress = progress;
            notifyUpdate(task);
        }

        @Override
        public void onComplete() {
            // Completion frees the active slot and then starts the oldest waiting request.
            task.status = 3;
            task.progress = 100;
            notifyUpdate(task);
            tasks.remove(task.id);
            startNext();
        }

        @Override
        public void onError(Throwable e) {
            AdLogger.error("DownloadMgr", e);
            boolean aborted = e instanceof DownloadTask.AbortedException;
            // Status values: user abort 2, removal 0, cellular warning 2, anything else -1. Only
            // the last case removes the task entry here, because pause and cancel have already
            // removed theirs.
            if (aborted) {
                task.status = 2;
            } else if (e instanceof DownloadTask.RemovedException) {
                task.status = 0;
            } else if (e instanceof DownloadTask.CellularException) {
                task.status = 2;
            } else {
                task.status = -1;
                tasks.remove(task.id);
            }
            if (task.reportErrors) {
                // user aborts and removed files are not reported
                if (!aborted && !(e instanceof DownloadTask.RemovedException)) {
                    ThreadRunner.run(new ErrorReportTask(DownloadManager.this, e));
                }
            }
            notifyUpdate(task);
            startNext();
        }

        /**
         * Takes the head of waitingQueue and passes it to enqueue with its original listener. If
         * two tasks are still active it is queued again at the tail. If its id is already active,
         * enqueue returns false and the entry is dropped. Errors are only logged.
         */
        public final void startNext() {
            try {
                if (!waitingQueue.isEmpty()) {
                    Pair<DownloadInfo, DownloadTask.Listener> pair = waitingQueue.remove(0);
                    enqueue(pair.first, pair.second);
                }
            } catch (Throwable t) {
                AdLogger.error("DownloadMgr", t);
            }
        }
    }
}
