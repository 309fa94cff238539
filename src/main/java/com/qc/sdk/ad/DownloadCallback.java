/*
 * HTTP callback that delivers download-info text to an ad session. On success it stores the body
 * in the session's extraParams and forwards it to the download listener. On failure it forwards a
 * JSON error object instead, so the listener gets a string either way.
 */
package com.qc.sdk.ad;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载管理器数据加载
 */
public class DownloadCallback  extends HttpCallback<String> {
    public final AdSessionBase target;

    public DownloadCallback(AdSessionBase target) {
        this.target = target;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        target.extraParams = s;
        if(target.downloadListener != null){
            target.downloadListener.dlcb(s);
        }
    }

    @Override
    public void onFailure(Throwable t, int strMsg, String s) {
        super.onFailure(t, strMsg, s);
        // Builds {"ret":1,"message":"no download info"}. The keys and values are constants, so put
        // does not throw here, and the catch exists only for the checked exception; extraParams is
        // left unchanged on failure.
        JSONObject jo = new JSONObject();
        try {
            jo.put("ret",1);
            jo.put("message","no download info");
        }catch (JSONException e){

        }
        if(target.downloadListener != null){
            target.downloadListener.dlcb(jo.toString());
        }
    }
}
