/*
 * Builds the request for one ad slot. buildRequest adds the slot id and the current time to the
 * shared parameter source, then returns the config URL. getRequestJson turns that same source into
 * the request body, so it should run after buildRequest.
 */
package com.qc.sdk.ad;

import android.content.Context;

import org.json.JSONObject;

public class AdRequestBuilder implements AdReportable {

    public ParamBuilder requestSource;
    public String slotId="";
    public AdRequestBuilder(String slotId) {
        this.slotId = slotId;
        // Each builder gets its own RequestParams, so parameters added here never reach another
        // request.
        requestSource=new RequestParams();
    }

    public String buildRequest(Context context) {
        requestSource
                .add("",slotId)
                .add("",String.valueOf(System.currentTimeMillis()))
                .buildQuery(context);
        return AdUrlBuilder.getConfigUrl(context,"");
    }

    public JSONObject getRequestJson(Context context) {
        JSONObject requestObject=requestSource.buildJson(context);
        return requestObject;
    }
}
