/*
 * Builds endpoint URLs by joining a base URL and a fixed path. The report URL uses backupBaseUrl;
 * every other URL uses baseUrl. The fields are public and not final, and each getter reads their
 * current values, so reassigning them changes later URLs.
 */
package com.qc.sdk.ad;

import com.qc.sdk.c.CloudBridge;

public final class ApiUrls {
    public static final String getRequestUrl() {
        return getBaseUrl() + requestPath;
    }

    public static final String getCrashUrl() {
        return getBaseUrl() + crashPath;
    }

    public static final String getStagyUrl() {
        return getBaseUrl() + stagyPath;
    }

    public static final String getInitUrl() {
        return getBaseUrl() + initPath;
    }

    public static final String getReportUrl() {
        return getBackupBaseUrl() + reportPath;
    }

    public static final String getHotMapUrl() {
        return getBaseUrl() + hotMapPath;
    }

    /**
     * debugMode is read once, when the class loads. A later change has no effect unless this field
     * is reassigned.
     */
    public static String baseUrl = CloudBridge.debugMode ? "" : "";

    public static final String getBaseUrl() {
        return baseUrl;
    }

    public static String backupBaseUrl = CloudBridge.debugMode ? "" : "";

    public static final String getBackupBaseUrl() {
        return backupBaseUrl;
    }

    /**
     * Paths ending in "sign=" need the caller to append the sign value. The hot map and crash
     * paths take none.
     */
    public static String reportPath = "/action/sdk/report.do?sign=";
    public static String stagyPath = "/ad/get/stagy.do?sign=";
    public static String requestPath = "/ad/get/request.do?sign=";
    public static String hotMapPath = "/ad/get/ar/hot_map.do";
    public static String crashPath = "/action/sdk/app_crash.do";
    public static String initPath = "/ad/get/app/init.do?sign=";
}
