/*
 * Thin wrappers over android.util.Log under the tag "QcSdk". log and debug both write at debug
 * level, and info and error write at their own levels.
 */
package com.qc.sdk.ad;

import android.util.Log;

/**
 * Logger of the SDK.
 */
public class AdLog {
    public static final String TAG = "QcSdk";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
