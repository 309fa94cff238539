package com.qc.sdk.ad;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request as HttpRequestUtil.openConnection sends it: method, URL, timeouts, headers and
 * body.
 */
public abstract class BaseRequest {
    public String method = "GET";
    public Map<String, String> cookies = new HashMap<>();
    // request time in seconds, sent as a cookie once prepare runs
    public long timestamp;

    public abstract String getUrl();

    public int getConnectTimeout() {
        return 10000;
    }

    public int getReadTimeout() {
        return 10000;
    }

    public String getMethod() {
        return method;
    }

    public String getUserAgent(Context context) {
        return AppUtils.getUserAgent(context);
    }

    public String getRange() {
        return null;
    }

    public String getCharset() {
        return "UTF-8";
    }

    public String getContentType() {
        return null;
    }

    public Map<String, String> getCookies() {
        return cookies;
    }

    public byte[] getBody() {
        return null;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void prepare() {
        if (timestamp > 0) {
            cookies.put("ts", String.valueOf(timestamp));
        }
    }
}
