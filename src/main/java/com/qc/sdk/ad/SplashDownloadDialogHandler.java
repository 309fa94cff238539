package com.qc.sdk.ad;

import com.baidu.mobads.sdk.api.SplashAd;

/**
 * Download-dialog listener of the Baidu splash; the SDK's dialogs need no answer from here.
 */
public class SplashDownloadDialogHandler implements SplashAd.DownloadDialogListener {
    public final SplashController owner;

    public SplashDownloadDialogHandler(SplashController owner) {
        this.owner = owner;
    }
}
