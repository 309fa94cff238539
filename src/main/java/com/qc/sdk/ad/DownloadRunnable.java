/*
 * Downloads one byte segment of a file over HTTP into its place in the target file, retrying
 * failed attempts. run drives the retry loop around download, which resumes from the thread info's
 * saved progress with a Range request when ranges are supported. It writes through a
 * RandomAccessFile at the segment's offset and reports each chunk through the listener. A pause
 * flag in the DownloadInfo is polled between chunks and ends the attempt without a retry. Errors
 * are wrapped as DownloadException with a numeric code, and if no attempt succeeds the download
 * gets status 6 and goes to the dispatcher's onError.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.os.Process;

import com.qc.sdk.sr.dl.HttpHelper;
import com.qc.sdk.sr.dl.domain.DownloadInfo;
import com.qc.sdk.sr.dl.domain.DownloadThreadInfo;
import com.qc.sdk.sr.dl.exception.DownloadException;
import com.qc.sdk.sr.dl.exception.DownloadPauseException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.ProtocolException;

/**
 * 下载任务执行者
 */
public class DownloadRunnable implements Runnable {

    public interface Listener {
        void onProgress();
        void onFinished();
    }
    public Context context;
    public final DownloadThreadInfo threadInfo;
    public final DownloadDispatcher taskCallback;
    public final HttpConfig config;
    public final DownloadInfo downloadInfo;
    public InputStream inputStream;
    /**
     * Bytes of this segment written before the current attempt; reported progress is this value
     * plus the bytes written during the attempt.
     */
    public long progress;
    /**
     * Counts failed attempts over the lifetime of this object and is never reset, so calling run
     * again continues from the earlier count.
     */
    public int retryCount = 0;
    public final Listener listener;

    public DownloadRunnable(Context ctx, DownloadThreadInfo threadInfo, DownloadDispatcher callback,
                     HttpConfig config, DownloadInfo downloadInfo,  Listener listener) {
        this.context = ctx;
        this.threadInfo = threadInfo;
        this.taskCallback = callback;
        this.config = config;
        this.downloadInfo = downloadInfo;
        this.listener = listener;
    }

    /**
     * Inside download this exception is caught and ends the attempt as a success, so run does not
     * retry a paused download.
     */
    private void checkPaused() {
        if (downloadInfo.isPause())
            throw new DownloadPauseException(7);
    }

    private boolean download() {
        HttpURLConnection conn = null;
        RandomAccessFile file = null;
        boolean success = false;
        progress = threadInfo.getProgress();
        try {
            final File cacheDir = HttpHelper.getDownloadDir(context);
            if(!cacheDir.exists()){
                cacheDir.mkdirs();
            }
            final String url = this.threadInfo.getUri();
            String range = "";
            // Example: a segment 1000..1999 with 200 bytes saved asks for bytes=1200-1999; without
            // range support the range stays empty and the whole body is requested.
            if (downloadInfo.isSupportRanges()) {
                final long startPos = threadInfo.getStart() + progress;
                final long endPos = threadInfo.getEnd();
                range = "bytes=" + startPos + "-" + endPos;
            }
            conn = HttpHelper.openConnection(config.getMethod(), url, config.getTimeout(),
                    config.getReadTimeout(),range);
            final int code = conn.getResponseCode();
            HttpHelper.log("excuteDownload code=====>"+code);
            // A 200 reply returns the whole body from the start, so writing starts over from there.
            if (code == 200) {
                progress = 0;
            }
            if (code == 206 || code == 200) {
                // After the 200 reset, startPos is the segment start, e.g. 1000, so 1000 body
                // bytes are skipped below and length becomes 1000.
                final long startPos = threadInfo.getStart() + progress;
                // bytes left in this segment (its end is inclusive); a 200 reply runs on past it
                final long length = threadInfo.getEnd() + 1 - startPos;
                this.inputStream = conn.getInputStream();
                // Seeking to startPos puts the bytes at this segment's offset in the target file,
                // and rwd mode makes each write reach storage before it returns.
                file = new RandomAccessFile(this.downloadInfo.getPath(), "rwd");
                file.seek(startPos);
                final byte[] buffer = new byte[4096];
                int read;
                int offset = 0;
                // A 200 reply starts at byte zero, so the bytes before this segment are read past.
                for (long skip = code == 200 ? startPos : 0; skip > 0; skip -= read) {
                    if ((read = inputStream.read(buffer, 0, (int) Math.min(buffer.length, skip))) == -1) {
                        throw new IOException("body ends before byte " + startPos);
                    }
                }
                HttpHelper.log("excuteDownload content length=====>"+conn.getContentLength());
                while (true) {
                    //实际时暂停和取消在这啊
                    checkPaused();
                    // Reads are capped at the bytes still owed, so the loop stops exactly at the
                    // segment end even when a 200 body runs on; an early end of stream also stops
                    // it without an error.
                    if (offset >= length || (read = inputStream.read(buffer, 0, (int) Math.min(buffer.length, length - offset))) == -1) {
                        break;
                    }
                    file.write(buffer, 0, read);
                    offset += read;
                    // Locking the listener serializes the progress update and its callback with
                    // any other code that locks the same listener object.
                    synchronized (listener) {
                        this.threadInfo.setProgress(progress + offset);
                        listener.onProgress();
                    }
                }
                // Resources are released and nulled here so the finally block does not close them
                // again; onFinished runs only after the file is closed.
                conn.disconnect();
                conn = null;
                if (inputStream != null) {
                    try {
                        inputStream.close();
                        inputStream = null;
                    } catch (final IOException e) {
                    }
                }
                try {
                    file.close();
                    file = null;
                } catch (final IOException e) {
                }
                listener.onFinished();
                checkPaused();
                success = true;
            }else{
                throw new DownloadException(8, "UnSupported response code:"+code);
            }
        } catch (final ProtocolException e) {
            e.printStackTrace();
            throw new DownloadException(4, "Protocol error " + e.getMessage(),
                    e);
        } catch (final IOException e) {
            e.printStackTrace();
            throw new DownloadException(5, "IO error " + e.getMessage(), e);
        } catch (final DownloadPauseException e) {
            // 暂停时结束本次下载，不再重试
            success = true;
        } catch (final DownloadException e) {
            throw e;
        }catch (final Exception e) {
            e.printStackTrace();
            throw new DownloadException(9, "other error " + e.getMessage(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (final IOException e) {
                }
            }
            if (file != null) {
                try {
                    file.close();
                } catch (final IOException e) {
                }
            }

        }
        return success;
    }

    @Override
    public void run() {
        // Lowers the scheduling priority of this thread so the download competes less with
        // foreground work.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // A pause set before the first attempt throws out of run here, with no status change and
        // no error callback.
        checkPaused();
        boolean success = false;
        // Up to maxRetries retries follow the first attempt, each failure followed by a 10 second
        // sleep.
        while (retryCount <= config.getMaxRetries()) {
            try {
                success = download();
            } catch (DownloadException e) {
                e.printStackTrace();
                retryCount++;
                // Only the latest failure is kept; it is what onError receives when no attempt
                // succeeds.
                downloadInfo.setException(e);
                try {
                    // An interrupt only cuts this wait short; the loop goes on to the next
                    // attempt.
                    Thread.sleep(10000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
            if(success){
                break;
            }
        }
        if(!success){
            // Status 6 is stored and pushed through update before onError is called.
            downloadInfo.setStatus(6);
            taskCallback.update(downloadInfo);
            taskCallback.onError(downloadInfo, downloadInfo.getException());
        }
    }

}
