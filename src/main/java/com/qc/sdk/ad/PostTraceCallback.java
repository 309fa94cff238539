/*
 * HTTP callback for a trace report request that acts only when urls[1] passes
 * AdTraceConfig.isGdtUrl. On success it passes the response's string form to reportResponse with
 * the position and trace ids; on failure it reports error 5031 with the HTTP status appended. urls
 * needs at least two entries, or the index throws.
 */
package com.qc.sdk.ad;

import android.content.Context;

import unnamed.StringUtils;

/**
 * 上报请求的回调
 */
public class PostTraceCallback extends HttpCallback<Object> {

    public final AdTraceConfig adHandler;
    public final String[] urls;
    public final String posId;
    public final String traceId;
    public final Context context;

    public PostTraceCallback(AdTraceConfig adHandler, String[] urls, String posId, String traceId, Context context) {
        super();
        this.adHandler = adHandler;
        this.urls = urls;
        this.posId = posId;
        this.traceId = traceId;
        this.context = context;
    }


    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (AdTraceConfig.isGdtUrl(urls[1])) {
            AdTraceConfig.reportResponse(o.toString(), posId, traceId, context);
        }
    }

    @Override
    public void onFailure(Throwable t, int i, String s) {
        super.onFailure(t, i, s);
        if (AdTraceConfig.isGdtUrl(urls[1])) {
            new ErrorReporter(posId, traceId, 5031, StringUtils.concat("API上报HTTP响应状态码非200错误: ", i)).report(context);
        }
    }

}
