/*
 * Entry point for HTTP calls. Each method wraps the URL in a GET or POST request and runs it
 * through a RequestTask, or through a FlaggedRequestTask that carries the flag, which hands the
 * result to the callback. NetConfig.isAsync picks between the shared pool and executeSync with the
 * same context and request. The pool and its thread factory are static, so all instances share
 * them.
 */
package com.qc.sdk.ad;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NetRequestHelper {
    public static final ThreadFactory threadFactory = new NetworkThreadFactory();
    /**
     * Fixed at ten threads; further requests wait in the pool's unbounded queue.
     */
    public static final Executor executor = Executors.newFixedThreadPool(10, threadFactory);


    public <T> void get(Context context, String url, HttpCallback<? extends Object> callback) {
        if (NetConfig.isAsync()) {
            new RequestTask<>(callback).execute(executor, new Object[]{context, new GetRequest(url)});
        } else {
            new RequestTask<>(callback).executeSync(context, new GetRequest(url));
        }
    }

    public <T> void post(Context context, String url, String channel, HttpCallback<? extends Object> callback) {
        if (NetConfig.isAsync()) {
            new RequestTask<>(callback).execute(executor, new Object[]{context, new PostRequest(url, channel)});
        } else {
            new RequestTask<>(callback).executeSync(context, new PostRequest(url, channel));
        }
    }

    public <T> void getWithFlag(Context context, String url, boolean flag, HttpCallback<? extends Object> callback) {
        if (NetConfig.isAsync()) {
            new FlaggedRequestTask<>(callback, flag).execute(executor, new Object[]{context, new GetRequest(url)});
        } else {
            new FlaggedRequestTask<>(callback, flag).executeSync(context, new GetRequest(url));
        }
    }

    public <T> void postWithFlag(Context context, String url, boolean flag, HttpCallback<? extends Object> callback) {
        if (NetConfig.isAsync()) {
            // postWithFlag always sends an empty channel string, unlike post.
            new FlaggedRequestTask<>(callback, flag).execute(executor, new Object[]{context, new PostRequest(url, "")});
        } else {
            new FlaggedRequestTask<>(callback, flag).executeSync(context, new PostRequest(url, ""));
        }
    }

}
