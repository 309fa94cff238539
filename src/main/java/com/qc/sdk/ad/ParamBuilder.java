package com.qc.sdk.ad;

import android.content.Context;

import org.json.JSONObject;

/**
 * Builds JSON request parameters; the add methods return a ParamBuilder for chaining.
 */
public interface ParamBuilder {
    JSONObject a(Context context);

    ParamBuilder a(String key, String value);

    ParamBuilder a(String key, JSONObject obj);

    String b(Context context);

    JSONObject a(Context context, AdConfig adConfig);
}
