package com.qc.sdk.ad;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Download info of a GDT splash: kept on the wrapper and handed to its callback; a failure gives
 * the callback a JSON error instead.
 */
public class DownloadInfoCallback2 extends HttpCallback<String> {
    public final SplashAdWrapper owner;

    public DownloadInfoCallback2(SplashAdWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        owner.extra = response;
        if (owner.downloadCallback != null) {
            owner.downloadCallback.dlcb(response);
        }
    }

    @Override
    public void onFailure(Throwable t, int status, String response) {
        super.onFailure(t, status, response);
        JSONObject object = new JSONObject();
        try {
            object.put("ret", 1);
            object.put("message", "no download info");
        } catch (JSONException e) {
        }
        if (owner.downloadCallback != null) {
            owner.downloadCallback.dlcb(object.toString());
        }
    }
}
