package com.qc.sdk.ad;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.qc.sdk.sr.dl.HttpHelper;
import com.qc.sdk.sr.dl.domain.DownloadInfo;
import com.qc.sdk.sr.dl.exception.DownloadException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;

/**
 * Opens the first connection for a download on a background thread. It reports the length and
 * range support through the callback, and routes every failure to the dispatcher as status 6.
 */
public class DownloadTask2 implements Runnable {

    /**
     * Called once, after a positive length is known and the task is not paused. The receiver takes
     * over the open connection.
     */
    public interface ConnectionCallback {
        void onConnected(long contentLength, boolean isChunked, HttpURLConnection connection);
    }

    public Context context;
    public final DownloadDispatcher dispatcher;
    public final DownloadInfo info;
    public final ConnectionCallback callback;

    public DownloadTask2(Context context, DownloadDispatcher dispatcher,
                         DownloadInfo info, ConnectionCallback callback) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.info = info;
        this.callback = callback;
    }

    /**
     * Throws code 7 so that a pause aborts the task before the callback hands off the connection.
     */
    private void checkNotPaused() {
        final boolean isPause = info.isPause();
        if (isPause) {
            throw new DownloadException(7);
        }
    }

    private void handleConnection(
            HttpURLConnection connection, boolean isChunked) {
        long contentLength;
        // The header is preferred because getContentLength returns an int and gives -1 for bodies
        // larger than 2 GB. "0" and "-1" fall back to the connection's own value.
        String contentLengthHeader = connection.getHeaderField("Content-Length");
        boolean isOk = !TextUtils.isEmpty(contentLengthHeader)
                && !contentLengthHeader.equals("0")
                && !contentLengthHeader.equals("-1");
        if (isOk) {
            // This can throw NumberFormatException on a malformed header. The catch-all in connect
            // turns that into code 5.
            contentLength = Long.parseLong(contentLengthHeader);
        } else {
            contentLength = connection.getContentLength();
        }
        // Unknown or zero length is fatal (code 6), because the callback needs a real total.
        final boolean isLengthInvalid = contentLength <= 0;
        if (isLengthInvalid) {
            throw new DownloadException(6,
                    "length <= 0");
        }
        // The pause check comes last, so a pause that arrives while headers are read still stops
        // the hand-off.
        checkNotPaused();
        callback.onConnected(contentLength, isChunked, connection);
    }

    private void connect() {
        final String uri = info.getUri();
        HttpURLConnection connection = null;
        try {
            // 连接
            connection = HttpHelper.openConnection("GET"
                    , uri
                    , 10000
                    , 10000
                    , "bytes=" + '0' + "-");
            final int responseCode = connection.getResponseCode();
            boolean isChunked;
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                    isChunked = false;
                    break;
                // A 206 reply sets isChunked to true. Only 200 and 206 are accepted; any other
                // code fails with code 3.
                case HttpURLConnection.HTTP_PARTIAL:
                    isChunked = true;
                    break;
                default:
                    throw new DownloadException(3,
                            "UnSupported response code:" + responseCode);
            }
            // 处理状态码
            handleConnection(connection, isChunked);
            // the callback has taken the connection over
            connection = null;
        } catch (DownloadException ex) {
            // A DownloadException is rethrown as-is, so the catch-all below does not rewrap it
            // with code 5.
            throw ex;
        } catch (MalformedURLException ex) {
            // 格式错误
            throw new DownloadException(2,
                    "Bad url. " + ex.getMessage(), ex);
        } catch (ProtocolException ex) {
            // 协议错误
            throw new DownloadException(4,
                    "Protocol error " + ex.getMessage(), ex);
        } catch (IOException ex) {
            // 连接异常
            throw new DownloadException(5,
                    "IO error " + ex.getMessage(), ex);
        } catch (Exception ex) {
            // 未知异常
            throw new DownloadException(5,
                    "Unknown error " + ex.getMessage(), ex);
        } finally {
            // a connection that failed or was paused before the hand-off is closed here
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public void run() {
        // This lowers only the current thread's priority, so the download does not compete with
        // the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        try {
            connect();
        } catch (DownloadException ex) {
            // A pause (code 7) keeps the paused status and is no error.
            if (ex.getCode() == 7) {
                return;
            }
            // A DownloadException is stored on the info before listeners run, so status handlers
            // can read it.
            info.setStatus(6);
            info.setException(ex);
            dispatcher.update(info);
            dispatcher.onError(info, ex);
        } catch (Exception e) {
            // For unexpected errors the exception is not stored on the info; it is only passed to
            // onError, wrapped as code 9.
            info.setStatus(6);
            dispatcher.update(info);
            dispatcher.onError(info, new DownloadException(9
                    , e.getMessage(), e));
        }
    }
}
