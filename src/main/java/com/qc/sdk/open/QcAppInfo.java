package com.qc.sdk.open;

/**
 * The app an ad downloads, as the app-download panel shows it.
 */
public class QcAppInfo {
    public String appName = "";
    public String versionName = "";
    public String developerName = "";
    public String privacyAgreementUrl = "";
}
