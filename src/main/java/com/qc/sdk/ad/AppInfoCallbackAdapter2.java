/*
 * Turns a JSON download reply into app info and hands it to an optional app-info callback. The
 * native-data source is stored but not read here.
 */
package com.qc.sdk.ad;

import com.qc.sdk.open.QcAppInfo;
import com.qc.sdk.open.QcAppInfoCallback;
import com.qc.sdk.open.QcNativeData;

public class AppInfoCallbackAdapter2 implements DownloadCallback2{
    public final QcNativeData source;
    public final QcAppInfoCallback callback;

    public AppInfoCallbackAdapter2(QcNativeData source, QcAppInfoCallback callback){
        this.source = source;
        this.callback = callback;
    }

    /**
     * The JSON is parsed even when no callback is set. A null callback simply drops the result.
     */
    @Override
    public void dlcb(String data) {
        QcAppInfo appInfo = QcAppInfo.getAppInfoFromJson(data);
        if(callback != null)
            callback.infoLoaded(appInfo);
    }
}
