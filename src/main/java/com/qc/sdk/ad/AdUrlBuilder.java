/*
 * Maps each request kind to an endpoint from ApiUrls. The config, report, log and download URLs
 * append the salted MD5 of p to their base, while the CDN and event URLs return the base alone
 * without using p. No method reads the context, and getReportUrl ignores mode.
 */
package com.qc.sdk.ad;

import android.content.Context;

public class AdUrlBuilder {
    public static String getConfigUrl(Context context, String p) {
        String base = ApiUrls.getRequestUrl();
        return base + Md5Util.saltedMd5(p);
    }

    public static String getReportUrl(Context context, String p, int mode) {
        String base = ApiUrls.getReportUrl();
        return base + Md5Util.saltedMd5(p);
    }

    public static String getCdnUrl(Context context, String p) {
        return ApiUrls.getCrashUrl();
    }

    public static String getLogUrl(Context context, String p) {
        String base = ApiUrls.getInitUrl();
        return base + Md5Util.saltedMd5(p);
    }

    public static String getDownloadUrl(Context context, String p) {
        String base = ApiUrls.getStagyUrl();
        return base + Md5Util.saltedMd5(p);
    }

    public static String getEventUrl(Context context, String p) {
        return ApiUrls.getHotMapUrl();
    }
}
