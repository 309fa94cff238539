/*
 * Handles a download-info response. On success, the text is stored in the owner's extraText and
 * handed to the callback. On failure, the callback gets {"ret":1,"message":"no download info"}
 * instead, so it hears back either way. Without a callback, only extraText changes.
 */
package com.qc.sdk.ad;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadInfoCallback extends HttpCallback<String> {
    public final NativeAdWrapper owner;
    public final DownloadCallback2 callback;

    public DownloadInfoCallback(NativeAdWrapper nativeAdWrapper, DownloadCallback2 callback) {

        this.owner = nativeAdWrapper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String o) {
        super.onSuccess(o);
        owner.extraText = o;
        if (callback != null) callback.dlcb(o);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String msg) {
        super.onFailure(t, errorNo, msg);
        JSONObject obj = new JSONObject();
        try {
            obj.put("ret", 1);
            obj.put("message", "no download info");
        } catch (JSONException e) {
        }

        if (callback != null) callback.dlcb(obj.toString());
    }
}
