package com.qc.sdk.ad;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * Values the SDK keeps between runs (preferences "qc.sp.01"): per-slot table versions and request
 * times, and the settings the ad server hands out.
 */
public class AdStorage {
    public static final Random random = new Random();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("qc.sp.01", Context.MODE_PRIVATE);
    }

    public static String getPmdv(Context context, String key, String variant) {
        return prefs(context).getString("dv_" + key + "_" + variant, "0");
    }

    public static void setPmdv(Context context, String key, String variant, String dv) {
        prefs(context).edit().putString("dv_" + key + "_" + variant, dv).apply();
    }

    public static long getRequestTimestamp(Context context, String key, String variant) {
        return prefs(context).getLong("rt_" + key + "_" + variant, 0);
    }

    public static void setRequestTimestamp(Context context, String key, String variant, long time) {
        prefs(context).edit().putLong("rt_" + key + "_" + variant, time).apply();
    }

    /** Blocked keywords for native ad texts. */
    public static String getKeyword(Context context) {
        return prefs(context).getString("keyword", "");
    }

    public static String getBackupValue(Context context) {
        return prefs(context).getString("backup", "");
    }

    /** The OAID. */
    public static String getMsaValue(Context context) {
        return prefs(context).getString("msa", "");
    }

    public static void setMsaValue(Context context, String oaid) {
        prefs(context).edit().putString("msa", oaid).apply();
    }

    public static String getCiValue(Context context) {
        return prefs(context).getString("ci", "");
    }

    /** Empty on the first start, "1" from then on. */
    public static String getIsFirstStart(Context context) {
        String value = prefs(context).getString("started", "");
        prefs(context).edit().putString("started", "1").apply();
        return value;
    }

    /** A random int in [min, max]. */
    public static int randomBetween(int min, int max) {
        return max <= min ? min : min + random.nextInt(max - min + 1);
    }
}
