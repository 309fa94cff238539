/*
 * Runs one BaseRequest through HttpRequestUtil and delivers the outcome to an HttpCallback, either
 * on an executor with delivery posted to the main thread or entirely on the caller's thread. send
 * packs the outcome into an array whose length tells them apart, one element (the body) for
 * success and three (throwable or null, status, message) for failure, and deliver unpacks it.
 * Subclasses change how the body is read by overriding readBody.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.Executor;

/**
 * Sends one request and hands the answer to the callback: the body on a 2xx status, else
 * onFailure with the status (or -1 and the exception when the request could not be made).
 */
public class RequestTask<T> {
    /**
     * One handler on the main looper, shared by all tasks and made when the class loads.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final HttpCallback<T> callback;

    public RequestTask(HttpCallback<T> callback) {
        this.callback = callback;
    }

    /**
     * params: {Context, BaseRequest}; the callback runs on the main thread.
     */
    public void execute(Executor executor, final Object[] params) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The network work runs on the executor thread; only the delivery is posted, so
                // callbacks run on the main thread.
                final Object[] result = send((Context) params[0], (BaseRequest) params[1]);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(result);
                    }
                });
            }
        });
    }

    /**
     * No thread switch: both the request and the callback run on the calling thread.
     */
    public void executeSync(Context context, BaseRequest request) {
        deliver(send(context, request));
    }

    /**
     * Returns {body} on success, or {Throwable, status, message} on failure.
     */
    private Object[] send(Context context, BaseRequest request) {
        HttpURLConnection connection = null;
        try {
            // prepare runs inside the try, so its errors are reported as failures too.
            request.prepare();
            connection = HttpRequestUtil.openConnection(context, request);
            int code = connection.getResponseCode();
            // Only 2xx counts as success: 204 reads the body, while 301 or 404 give a failure with
            // a null throwable and the server's status and message.
            if (code < 200 || code >= 300) {
                return new Object[]{null, code, connection.getResponseMessage()};
            }
            return new Object[]{readBody(connection)};
        } catch (Throwable t) {
            // Any throwable, from prepare, the connection or reading, becomes status -1 with its
            // own message.
            return new Object[]{t, -1, t.getMessage()};
        } finally {
            // The connection is closed on every path, after the body has been read.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public String readBody(HttpURLConnection connection) throws Exception {
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        // Decoded as UTF-8 whatever charset the response names.
        return out.toString("UTF-8");
    }

    @SuppressWarnings("unchecked")
    private void deliver(Object[] result) {
        if (callback == null) {
            return;
        }
        // The body is a String and the cast to T is unchecked, so a callback typed with another T
        // fails only when it uses the value.
        if (result.length == 1) {
            callback.onSuccess((T) result[0]);
        } else {
            callback.onFailure((Throwable) result[0], (Integer) result[1], (String) result[2]);
        }
    }
}
