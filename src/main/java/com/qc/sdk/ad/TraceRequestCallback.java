/*
 * Handles the result of a non-POST trace request sent by AdTraceConfig. Only URLs that isGdtTrace
 * matches are followed up: a success response goes to the ret check, and a failure files error
 * 5031 with the error number. Other URLs get only the base handling.
 */
package com.qc.sdk.ad;

import android.content.Context;

public class TraceRequestCallback extends HttpCallback<Object> {
    public final AdTraceConfig owner;
    public final String[] parts;
    public final String traceId;
    public final String traceType;
    public final Context context;

    /**
     * sendTraceArray passes its posId and adId as traceId and traceType, and from there parts has
     * at least two items, so parts[1] is the URL.
     */
    public TraceRequestCallback(AdTraceConfig owner, String[] parts, String traceId, String traceType, Context context) {

        this.owner = owner;
        this.parts = parts;
        this.traceId = traceId;
        this.traceType = traceType;
        this.context = context;
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        // 此处将上报结果进行返回
        String url = parts[1];
        if (AdTraceConfig.isGdtTrace(url)) {
            AdTraceConfig.reportResponse(o.toString(), traceId, traceType, context);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String msg) {
        super.onFailure(t, errorNo, msg);
        String url = parts[1];

        if (AdTraceConfig.isGdtTrace(url)) {
            ErrorReporter errorReporter = new ErrorReporter(traceId, traceType, 5031, "API上报HTTP响应状态码非200错误: " + errorNo);
            errorReporter.report(context);
        }
    }
}
