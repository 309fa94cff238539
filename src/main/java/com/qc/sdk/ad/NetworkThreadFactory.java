/*
 * Creates the network pool's threads, naming each "NetWork #" plus a count from threadCount passed
 * to appendCount, at one below normal priority.
 */
package com.qc.sdk.ad;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.StringUtils;

public final class NetworkThreadFactory implements ThreadFactory {
    /**
     * Starts at 1; the AtomicInteger keeps the numbering consistent when threads are made
     * concurrently.
     */
    public final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        StringBuilder nameBuilder = StringUtils.newBuilder("NetWork #");
        String threadName = StringUtils.appendCount(threadCount,nameBuilder);
        Thread thread = new Thread(r, threadName);
        thread.setPriority(Thread.NORM_PRIORITY - 1);
        return thread;
    }
}
