/*
 * Builds the event report for one ad position. buildReportUrl adds the day count, the position id
 * and type, a value stored for that position and the media type to the reporter builder, then
 * passes its query to AdUrlBuilder.getEventUrl. buildJson serialises the same reporter.
 */
package com.qc.sdk.ad;

import android.content.Context;

import org.json.JSONObject;

public class AdStatRequest implements AdReportable {
    public ParamBuilder reporter;
    public String mediaType;
    public String posType;
    public String posId;

    /**
     * The empty-string defaults are overwritten right away, so null arguments stay null.
     */
    public AdStatRequest(String posId, String mediaType, String posType) {
        this.posId = "";
        this.posType = "";
        this.mediaType = "";
        this.posId = posId;
        this.mediaType = mediaType;
        this.posType = posType;
        reporter = new RequestParams();
    }

    public String buildReportUrl(Context context) {
        ParamBuilder t = reporter;
        t = t.add("sc", String.valueOf(AppUtils.getDayCount()));
        t = t.add("pd", posId);
        // posType is already a String, so String.valueOf only changes a null into the text "null".
        t = t.add("pt", String.valueOf(posType));
        t = t.add("dv", AdStorage.getPmdv(context, posId, posType));
        t = t.add("mt", mediaType);
        return AdUrlBuilder.getEventUrl(context, t.buildQuery(context));
    }

    public JSONObject buildJson(Context context) {
        return reporter.buildJson(context);
    }
}
