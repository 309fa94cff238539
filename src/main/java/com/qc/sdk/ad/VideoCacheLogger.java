/*
 * Debug logging for the video cache, all of it gated by the static enabled flag, which starts off.
 * The one-argument methods log under the fixed tag QC_SDK_VIDEO_CACHE.
 */
package com.qc.sdk.ad;

import android.util.Log;

/**
 * debug tool
 */

public final class VideoCacheLogger {

    /**
     * Static and shared, so switching it affects every caller at once; nothing is logged while it
     * is false.
     */
    public static boolean enabled = false;

    public static void debug(String text) {
        debug("QC_SDK_VIDEO_CACHE", text);
    }
    public static void error(String text) {
        error("QC_SDK_VIDEO_CACHE", text);
    }
    public static void info(String text) {
        info("QC_SDK_VIDEO_CACHE", text);
    }
    public static void warn(String text) {
        warn("QC_SDK_VIDEO_CACHE", text);
    }

    /**
     * Logs at debug level under the tag passed in.
     */
    public static void debug(String tag, String text) {
        if (enabled) {
            Log.d(tag, text);
        }
    }
    public static void error(String tag, String text) {
        if (enabled) {
            Log.e("QC_SDK_VIDEO_CACHE", text);
        }
    }
    public static void info(String tag, String text) {
        if (enabled) {
            Log.i("QC_SDK_VIDEO_CACHE", text);
        }
    }
    public static void warn(String tag, String text) {
        if (enabled) {
            Log.w("QC_SDK_VIDEO_CACHE", text);
        }
    }

}
