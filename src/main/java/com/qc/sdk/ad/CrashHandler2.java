/*
 * Uncaught-exception handler that passes Error and Exception throwables to the CrashReporter
 * singleton when it exists. For crashes on the main thread, it also records the crash and runs the
 * after-crash step.
 */
package com.qc.sdk.ad;

import android.os.Looper;

public final class CrashHandler2 implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (CrashReporter.getInstance() != null && (throwable instanceof Error || throwable instanceof Exception)) {
            CrashReporter.getInstance().handleException(thread, throwable);
        }

        // 主线程崩溃时额外记录
        if (thread == Looper.getMainLooper().getThread()) {

            CrashReporter.recordCrash(throwable);
            CrashReporter.afterCrash();
        }
    }
}
