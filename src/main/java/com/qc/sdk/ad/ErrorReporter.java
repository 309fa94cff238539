/*
 * Builds an error report for a position and ad, then posts it: the same parameters become the
 * query of the report URL (type 1) and a JSON body. report does nothing without a context.
 */
package com.qc.sdk.ad;

import android.content.Context;

/**
 * Sends an error code of a position (and ad) to the report URL.
 */
public class ErrorReporter {
    public final String posId;
    public final String adId;
    public final int code;
    public final String msg;

    public ErrorReporter(String posId, String adId, int code, String msg) {
        this.posId = posId;
        this.adId = adId;
        this.code = code;
        this.msg = msg;
    }

    public void report(Context context) {
        if (context == null) {
            return;
        }
        // ts is taken when report runs, not when the reporter is built, so a reporter made earlier
        // still carries its sending time.
        ParamBuilder params = new RequestParams().add("pid", posId).add("aid", adId)
                .add("code", String.valueOf(code)).add("msg", msg)
                .add("ts", String.valueOf(System.currentTimeMillis()));
        String url = AdUrlBuilder.getReportUrl(context, params.buildQuery(context), 1);
        new NetRequestHelper().post(context, url, params.buildJson(context).toString(), null);
    }
}
