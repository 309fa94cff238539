/*
 * Sends one named event report for an ad position. start builds the request URL and body from a
 * ReportRequest and posts them. SendCallback calls back into sendRequest on failure, and
 * requestCount caps the total at two attempts.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.text.TextUtils;

public class EventSender implements EventListener {
    public boolean started = false;
    public int requestCount = 0;
    public long createdTime = System.currentTimeMillis();
    public String eventName;
    public AdConfig adInfo;
    public String posId;

    public EventSender(AdConfig adInfo, String posId) {
        this.adInfo = adInfo;
        this.posId = posId;
    }

    /**
     * Counter trace: the first call sees 0, sends, and sets it to 1; the retry sees 1, sends, and
     * sets it to 2; any further call sees 2 and returns.
     */
    private void sendRequest(Context context, String key, ReportRequest request) {

        // 最多发送两次 (首次 + 一次失败重试)
        if (requestCount > 1) return;
        requestCount += 1;

        new NetRequestHelper().post(context, key, request.buildBody(context).toString(), new SendCallback(this, context, key, request));
    }

    public static void dispatchRequest(EventSender sender, Context context, String key, ReportRequest request) {
        sender.sendRequest(context, key, request);
    }

    public void start(Context context) {
        // started is set only after the null check, so a call with a null context leaves the
        // sender able to start later; an empty URL still marks it started without sending.
        if (started) return;

        if (context == null) return;

        started = true;

        AdLog.log("事件 =========================>" + eventName);

        ReportRequest request = new ReportRequest(eventName, adInfo, posId);
        String key = request.buildUrl(context);

        if (!TextUtils.isEmpty(key)) {
            sendRequest(context, key, request);
        }
    }
}
