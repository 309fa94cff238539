package com.qc.sdk.ad;

import android.content.Context;

import org.json.JSONObject;

public class AdRequestBuilder implements AdReportable {

    public ParamBuilder requestSource;
    public String slotId="";
    public AdRequestBuilder(String slotId) {
        this.slotId = slotId;
        requestSource=new RequestParams();
    }

    public String buildRequest(Context context) {
        requestSource
                .put("",slotId)
                .put("",String.valueOf(System.currentTimeMillis()))
                .apply(context);
        return AdUrlBuilder.getUrl(context,"");
    }

    public JSONObject getRequestJson(Context context) {
        JSONObject requestObject=requestSource.toJson(context);
        return requestObject;
    }
}
