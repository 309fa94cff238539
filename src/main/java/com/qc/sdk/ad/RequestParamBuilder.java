/*
 * Builds a log URL. It adds a random UUID, CloudBridge.token and the current time to infoProvider,
 * builds a query, and passes it to AdUrlBuilder.getLogUrl.
 */
package com.qc.sdk.ad;

import android.content.Context;

import com.qc.sdk.c.CloudBridge;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 请求参数构建器。<br>
 * Request parameter builder.
 */
public class RequestParamBuilder implements AdReportable {
    /**
     * Shared across calls: each buildSignedQuery adds three more values to this same builder.
     */
    public ParamBuilder infoProvider = new RequestParams();

    public String buildSignedQuery(Context context) {
        String sign = infoProvider.add("", String.valueOf(UUID.randomUUID()))
                .add("", CloudBridge.token)
                .add("", String.valueOf(System.currentTimeMillis()))
                .buildQuery(context);
        return AdUrlBuilder.getLogUrl(context, sign);
    }

    public JSONObject buildInfoJson(Context context) {
        return infoProvider.buildJson(context);
    }
}
