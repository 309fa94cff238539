package com.qc.sdk.ad;

/**
 * Turns a URL into a file-name-safe key (its MD5).
 */
public class UrlParser {
    public static String encode(String url) {
        return Md5Util.md5(url);
    }
}
