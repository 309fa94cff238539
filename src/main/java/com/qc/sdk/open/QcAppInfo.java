package com.qc.sdk.open;

import org.json.JSONObject;

/**
 * The app an ad downloads, as the app-download panel shows it.
 */
public class QcAppInfo {
    public String appName = "";
    public String versionName = "";
    public String developerName = "";
    public String privacyAgreementUrl = "";

    /**
     * Reads the download-info answer {"ret":0,"data":{appName, versionName, authorName,
     * privacyAgreement, ...}}; null when it holds no app info.
     */
    public static QcAppInfo getAppInfoFromJson(String json) {
        try {
            JSONObject data = new JSONObject(json).optJSONObject("data");
            if (data == null) {
                return null;
            }
            QcAppInfo info = new QcAppInfo();
            info.appName = data.optString("appName");
            info.versionName = data.optString("versionName");
            info.developerName = data.optString("authorName");
            info.privacyAgreementUrl = data.optString("privacyAgreement");
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
