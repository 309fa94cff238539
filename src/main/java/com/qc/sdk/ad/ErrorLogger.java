package com.qc.sdk.ad;

import android.util.Log;

/**
 * Logs errors that are caught and not passed on.
 */
public class ErrorLogger {
    public static final String TAG = "QcSdk";

    public static void log(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
