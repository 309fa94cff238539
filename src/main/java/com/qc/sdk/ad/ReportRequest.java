package com.qc.sdk.ad;

import android.content.Context;

import org.json.JSONObject;

/**
 * A named event report for a position: sent to the report URL with the config's identifiers (and
 * the device fields unless the config's paramMode is 1).
 */
public class ReportRequest {
    public final String eventName;
    public final AdConfig adConfig;
    public final String posId;
    public final ParamBuilder params = new RequestParams();

    public ReportRequest(String eventName, AdConfig adConfig, String posId) {
        this.eventName = eventName;
        this.adConfig = adConfig == null ? new AdConfig() : adConfig;
        this.posId = posId;
        params.add("ev", eventName).add("pid", posId).add("aid", this.adConfig.adId)
                .add("sid", this.adConfig.placementId).add("pf", String.valueOf(this.adConfig.platform))
                .add("ts", String.valueOf(System.currentTimeMillis()));
    }

    public String buildUrl(Context context) {
        return AdUrlBuilder.getReportUrl(context, params.buildQuery(context), 0);
    }

    public JSONObject buildBody(Context context) {
        return params.buildJsonForConfig(context, adConfig);
    }
}
