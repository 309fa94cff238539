/*
 * Writes info, debug and error lines under the "QcSdk" tag; logError uses the throwable's text as
 * the message and attaches its stack trace.
 */
package com.qc.sdk.ad;

import android.util.Log;

/**
 * Logger of the image and media helpers.
 */
public class Logger {
    public static final String TAG = "QcSdk";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    public static void logError(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
