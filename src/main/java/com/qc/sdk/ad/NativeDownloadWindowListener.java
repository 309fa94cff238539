/*
 * Gets the download-window, permission and privacy callbacks of a native ad response and only logs
 * them, with the #2 native prefix.
 */
package com.qc.sdk.ad;

import com.baidu.mobads.sdk.api.NativeResponse;

public class NativeDownloadWindowListener implements NativeResponse.AdDownloadWindowListener {

    public final NativeAdHolder holder;

    public NativeDownloadWindowListener(NativeAdHolder nativeAdHolder) {
        holder = nativeAdHolder;
    }

    /**
     * Opening and closing the window are logged at info level; the permission and privacy events
     * are logged at debug level.
     */
    @Override
    public void adDownloadWindowClose() {
        AdLog.info("#2 native Download Window Close--->");
    }

    @Override
    public void adDownloadWindowShow() {
        AdLog.info("#2 native Download Window Show--->");
    }

    @Override
    public void onADPermissionClose() {
        AdLog.debug("#2 native Permission Close--->");
    }

    @Override
    public void onADPermissionShow() {
        AdLog.debug("#2 native Permission Show--->");
    }

    @Override
    public void onADPrivacyClick() {
        AdLog.debug("#2 native Privacy Click--->");
    }

}
