/*
 * Caps requests per position per day. The count is stored in the private preferences file
 * "qc_request_count" under a key built from the local date and the placement id, so each day and
 * each slot starts again from zero. isReady compares the stored count with config.requestLimit,
 * start adds one to it, and onError and setState only record values.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Request cap of one position: counts the requests started today (event 69) and refuses more
 * once config.requestLimit is reached; keeps the last state and error of the session.
 */
public class AdActionCallback implements AdController3 {
    public Context context;
    public AdConfig config;
    public int state;
    public AdError2 lastError;
    public SharedPreferences prefs;

    public AdActionCallback(Context context, AdConfig config) {
        this.context = context;
        this.config = config;
        if (context != null) {
            // Without a context, prefs stays null; isReady then always allows a request and start
            // counts nothing.
            prefs = context.getSharedPreferences("qc_request_count", Context.MODE_PRIVATE);
        }
    }

    /**
     * The date is formatted as yyyyMMdd in the US locale and joined to placementId with an
     * underscore; keys from past days stay in the file.
     */
    private String countKey() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + "_" + config.placementId;
    }

    @Override
    public boolean isReady() {
        if (config == null || config.requestLimit <= 0 || prefs == null) {
            return true;
        }
        // With a limit of 3, counts 0 to 2 pass, and the check after three starts is refused.
        return prefs.getInt(countKey(), 0) < config.requestLimit;
    }

    @Override
    public void onError(AdError2 error, int code) {
        lastError = error;
        state = code;
    }

    @Override
    public void start() {
        if (prefs == null || config == null) {
            return;
        }
        String key = countKey();
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }
}
