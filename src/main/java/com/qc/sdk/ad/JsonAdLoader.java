/*
 * Loads ads from a JSON endpoint. load builds a request for the placement and POSTs its JSON body
 * with a ClientCallback. For ad type "2" it may also start remote preloads. The response comes
 * back through the static callParseResponse, and parseResponse turns it into either onAdsLoaded or
 * onError.
 */
package com.qc.sdk.ad;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

import unnamed.StringUtils;

/**
 * 一般广告加载器
 */
public class JsonAdLoader extends BaseAdLoader {



    public JsonAdLoader(Context context, AdConfig cfg, AdEventListener listener) {
        super(context, cfg, listener);
    }

    /**
     * Static entry point so callback objects can reach the private parser.
     */
    public static void callParseResponse(JsonAdLoader loader, String res) {
        loader.parseResponse(res);
    }

    private void parseResponse(String res) {
        List<AdItem> list = null;
        AdError2 err = null;
        String code = "";
        String requid = "";
        String message = "";
        String status = "";
        try {
            // A malformed body, or any throwable from the parser or from onAdsLoaded, falls into
            // the catch below. That path reports to ErrorReporter and raises 5001 with the
            // exception message.
            JSONObject body = new JSONObject(res);
            // A body without "code" defaults to "0" and is treated as success.
            code = body.optString("code", "0");
            requid = body.optString("request_id", "");
            message = body.optString("msg");
            status = body.optString("", "");
            // Only code "0" is parsed. Any other code is reported and raised as 5001, with the
            // code and message joined into the text.
            if ("0".equals(code) ) {
                list = AdParser.parse(context, body, config);//解析结果
                if (list != null && !list.isEmpty()) {
                    AdLog.log("#9 load success-->");
                    onAdsLoaded(list);
                } else {
                    // A success code with a null or empty list raises 5004, and unlike the
                    // non-zero-code path it sends no ErrorReporter report.
                    err = new AdError2(5004, "无广告返回！");
                }
            } else {
                ErrorReporter reporter = new ErrorReporter(config.placementId, "", 5001, "code:" + code + " message:" + message);
                reporter.report(context);
                err = new AdError2(5001, "code:" + code + " message:" + message);
            }
            if (err != null) {
                onError(err);
            }
        } catch (final Throwable ex) {
            ErrorReporter reporter = new ErrorReporter(config.placementId, "", 5001, StringUtils.newBuilder("").append(ex.getMessage()).toString());
            reporter.report(context);
            err = new AdError2(5001, StringUtils.newBuilder("").append(ex.getMessage()).toString());
            onError(err);
        }

    }

    @Override
    public void load() {
        super.load();
        AdLog.log("#9 loading---->");
        // buildRequest must run before getRequestJson, because it is what puts the slot id and
        // timestamp into the parameters the JSON is built from.
        AdRequestBuilder builder = new AdRequestBuilder(config.placementId);
        String url = builder.buildRequest(context);
        NetRequestHelper requestHelper = new NetRequestHelper();
        JSONObject json = builder.getRequestJson(context);
        // The POST only starts the request; results arrive later through ClientCallback, after the
        // preload calls below have run.
        requestHelper.post(context, url, json.toString(), new ClientCallback(this));
        // For ad type "2": preloadMode 1 preloads kind "3", preloadMode 3 preloads kinds "4" and
        // "5", and any other mode preloads nothing.
        if ("2".equals(config.adType)) {
            if (config.preloadMode == 1) {
                RemoteConfigLoader.getInstance().preload(context, config.placementId, "3");
            }else if(config.preloadMode ==3){
                RemoteConfigLoader.getInstance().preload(context, config.placementId, "4");
                RemoteConfigLoader.getInstance().preload(context, config.placementId, "5");
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
