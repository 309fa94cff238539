package com.qc.sdk.ad;

import android.content.Context;

import org.json.JSONObject;

/**
 * Builds JSON request parameters; the add methods return a ParamBuilder for chaining.
 */
public interface ParamBuilder {
    JSONObject buildJson(Context context);

    ParamBuilder add(String key, String value);

    ParamBuilder addJson(String key, JSONObject obj);

    String buildQuery(Context context);

    JSONObject buildJsonForConfig(Context context, AdConfig adConfig);
}
