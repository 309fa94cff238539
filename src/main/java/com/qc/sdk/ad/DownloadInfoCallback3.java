/*
 * Receives the download-info response for a BannerAd2. On success it stores the body on the ad and
 * passes it to the ad's download callback. On failure it passes a JSON object with ret 1 and a
 * no-download-info message instead, leaving the stored info unchanged.
 */
package com.qc.sdk.ad;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadInfoCallback3 extends HttpCallback<String> {
    public final BannerAd2 adData;

    public DownloadInfoCallback3(BannerAd2 adData) {
        this.adData = adData;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        adData.downloadInfo = response;
        if (adData.downloadCallback != null) {
            adData.downloadCallback.dlcb(response);
        }
    }

    @Override
    public void onFailure(Throwable t, int status, String response) {
        super.onFailure(t, status, response);
        JSONObject object = new JSONObject();
        // put with these keys and plain values does not throw, so the empty catch only satisfies
        // the checked exception.
        try {
            object.put("ret", 1);
            object.put("message", "no download info");
        } catch (JSONException e) {
        }
        if (adData.downloadCallback != null) {
            adData.downloadCallback.dlcb(object.toString());
        }
    }
}
