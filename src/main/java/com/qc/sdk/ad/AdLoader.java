/*
 * Sends one config request for a position: the parameters go both into the URL query and into a
 * JSON body posted through NetRequestHelper. parse keeps the configs that match sourceType,
 * replaces their size with any width or height set on the loader, and stops at limit; fail logs
 * the error and forwards it. The setters must run before load, because load reads the fields only
 * once, when it builds the parameters. destroy clears the callback so that a late answer is
 * dropped.
 */
package com.qc.sdk.ad;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the placement configs of a position from the ad server (stagy) and hands them to the
 * callback: loaded(configs), or onError when the request fails, the server answers a code other
 * than "0" or the list is empty.
 */
public class AdLoader {
    public Context context;
    public String adType;
    public String posId;
    public int count;
    public AdLoadCallback callback;
    public int width, height, muteMode, expectedWidth, expectedHeight;
    // 0 any source, else only configs of this loadMode (1 own ad server, 2 an ad network)
    public int sourceType;
    // 0 no limit, else at most this many configs
    public int limit;
    // how many loads of this position ran before this one
    public int requestCount;

    public AdLoader(Context context, String adType, String posId, int count, AdLoadCallback callback) {
        this.context = context;
        this.adType = adType;
        this.posId = posId;
        this.count = count;
        this.callback = callback;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMuteMode(int muteMode) {
        this.muteMode = muteMode;
    }

    public void setExpectedSize(int width, int height) {
        this.expectedWidth = width;
        this.expectedHeight = height;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public void load() {
        ParamBuilder params = new RequestParams()
                .add("pid", posId)
                .add("type", adType)
                .add("count", String.valueOf(count))
                .add("rc", String.valueOf(requestCount))
                .add("w", String.valueOf(width))
                .add("h", String.valueOf(height))
                .add("ew", String.valueOf(expectedWidth))
                .add("eh", String.valueOf(expectedHeight))
                .add("mute", String.valueOf(muteMode))
                .add("ts", String.valueOf(System.currentTimeMillis()));
        AdTimeTracker.getInstance().recordTime(context, posId);
        // The query string becomes part of the URL, and the same parameters are sent again as the
        // JSON body.
        String url = AdUrlBuilder.getDownloadUrl(context, params.buildQuery(context));
        new NetRequestHelper().post(context, url, params.buildJson(context).toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                parse(data);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                fail(new AdError2(errorNo, "config request failed: " + strMsg));
            }
        });
    }

    private void parse(String data) {
        List<AdConfig> configs = new ArrayList<>();
        try {
            JSONObject body = new JSONObject(data);
            // Any code other than the string "0", including a missing code, is a failure; optInt
            // falls back to 5001 when the code is absent or not numeric.
            if (!"0".equals(body.optString("code"))) {
                fail(new AdError2(body.optInt("code", 5001), body.optString("msg")));
                return;
            }
            JSONArray list = body.optJSONArray("data");
            Gson gson = new Gson();
            // A missing data array leaves configs empty, which ends as the 5004 error below.
            for (int i = 0; list != null && i < list.length(); i++) {
                AdConfig config = gson.fromJson(list.getJSONObject(i).toString(), AdConfig.class);
                // Example: sourceType 2 skips own-server configs (loadMode 1) and keeps network
                // ones.
                if (sourceType != 0 && config.loadMode != sourceType) {
                    continue;
                }
                // A width or height set on the loader overrides the server's value; zero keeps the
                // server's value.
                if (width > 0) {
                    config.width = width;
                }
                if (height > 0) {
                    config.height = height;
                }
                configs.add(config);
                // With limit 0, the size never equals it, because it is at least 1 after the add,
                // so every config is kept; with limit 2, the loop stops after the second match.
                if (configs.size() == limit) {
                    break;
                }
            }
        } catch (Exception e) {
            // A malformed body, or a config Gson cannot read, fails the whole load with 5001, even
            // when earlier configs were read.
            fail(new AdError2(5001, String.valueOf(e.getMessage())));
            return;
        }
        // Filtering can empty the list, so an answer whose configs were all skipped also fails.
        if (configs.isEmpty()) {
            fail(new AdError2(5004, "no ad config"));
        } else if (callback != null) {
            callback.loaded(configs);
        }
    }

    private void fail(AdError2 error) {
        AdLog.log("config load failed ---> " + posId + " " + error.getMessage());
        if (callback != null) {
            callback.onError(error);
        }
    }

    /** A load still running no longer reaches the callback. */
    public void destroy() {
        // parse and fail both check callback for null, so a request that finishes after this does
        // nothing.
        callback = null;
    }
}
