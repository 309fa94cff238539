/*
 * Thread factory that names each new thread from an "AsyncTask #" prefix plus the shared mCount
 * counter, which starts at 1.
 */
package com.qc.sdk.ad;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.StringUtils;

public final class AsyncTaskThreadFactory implements ThreadFactory {
    public final AtomicInteger mCount = new AtomicInteger(1);

    @Override
    public Thread newThread(final Runnable r) {
        return new Thread(r, StringUtils.appendCount(mCount, StringUtils.newBuilder("AsyncTask #")));
    }
}
