/*
 * Callback for an EventSender post. Success does only the base handling. Failure hands the same
 * URL and request back to the sender for another try, which the sender's request counter limits.
 */
package com.qc.sdk.ad;

import android.content.Context;

public class SendCallback extends HttpCallback<String> {
    public final EventSender owner;
    public final Context context;
    public final String key;
    public final ReportRequest request;

    public SendCallback(EventSender eventSender, Context context, String key, ReportRequest request) {

        this.owner = eventSender;
        this.context = context;
        this.key = key;
        this.request = request;
    }

    @Override
    public void onSuccess(String o) {
        super.onSuccess(o);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String msg) {
        super.onFailure(t, errorNo, msg);
        EventSender.dispatchRequest(owner,context, key, request);
    }
}
