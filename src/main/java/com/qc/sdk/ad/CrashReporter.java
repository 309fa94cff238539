/*
 * Keeps one reporter per process, made by the first install; later installs return at once. A
 * main-thread crash is written with commit so it reaches disk before the process ends, and
 * afterCrash passes lastCrash to the previous handler as though it came from the main thread.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;

/**
 * The SDK's crash guard: install puts CrashHandler2 in as the default handler. A crash is sent to
 * the crash URL; a main-thread crash is also kept and sent at the next start, then handed on to
 * the handler that was there before (which ends the app).
 */
public class CrashReporter extends CrashHandler {
    public static CrashReporter instance;
    public Context context;
    public Thread.UncaughtExceptionHandler previous;
    public Throwable lastCrash;

    public static CrashReporter getInstance() {
        return instance;
    }

    public static void install(Context context) {
        if (instance != null) {
            return;
        }
        instance = new CrashReporter();
        instance.context = context.getApplicationContext();
        // The prior handler is captured before being replaced, so afterCrash can still hand it the
        // crash.
        instance.previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler2());
        SharedPreferences sp = instance.prefs();
        String stored = sp.getString("crash", "");
        if (!stored.isEmpty()) {
            // The stored trace is removed before sending, so it is sent at most once even if the
            // send fails.
            sp.edit().remove("crash").apply();
            instance.send("main", stored);
        }
    }

    public void handleException(Thread thread, Throwable throwable) {
        handleSafely(thread, throwable);
    }

    public static void recordCrash(Throwable throwable) {
        if (instance != null) {
            instance.reportCrash(throwable);
        }
    }

    public static void afterCrash() {
        // Does nothing unless install ran, a prior handler existed and onCrash stored a crash.
        if (instance != null && instance.previous != null && instance.lastCrash != null) {
            instance.previous.uncaughtException(Looper.getMainLooper().getThread(), instance.lastCrash);
        }
    }

    @Override
    public void handleUncaught(Thread thread, Throwable error) {
        // Every uncaught crash is sent right away, labelled with its thread's name.
        send(thread.getName(), Log.getStackTraceString(error));
    }

    @Override
    public void onCrash(Throwable error) {
        lastCrash = error;
        prefs().edit().putString("crash", Log.getStackTraceString(error)).commit();
    }

    @Override
    public void onError(Throwable error) {
        AdLog.error(Log.getStackTraceString(error));
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("qc.sp.01", Context.MODE_PRIVATE);
    }

    private void send(String threadName, String stack) {
        ParamBuilder params = new RequestParams().add("tn", threadName).add("st", stack)
                .add("ts", String.valueOf(System.currentTimeMillis()));
        // The same parameters build the URL's query and the JSON body that is posted.
        String url = AdUrlBuilder.getCdnUrl(context, params.buildQuery(context));
        new NetRequestHelper().post(context, url, params.buildJson(context).toString(), null);
    }
}
