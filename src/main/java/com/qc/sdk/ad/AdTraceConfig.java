/*
 * Holds one ad's display data and its tracking setup, and sends the tracking requests itself. Each
 * report method parses configJson again, picks an array of trace entries by key and hands it to
 * sendTraceArray, which turns each entry into a GET or POST. For URLs that isGdtUrl matches, the
 * request callbacks send the response back through checkResponse or report the HTTP failure.
 * extraListener and actionListener are optional hooks that can rewrite URLs, and extraListener
 * also receives progress and text updates.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdTraceConfig implements Serializable {

    public static final long serialVersionUID = 1L;
    public String pageUrl = "";
    public String posId = "";
    public String adId = "";
    public String title = "";
    public String desc = "";
    public String iconUrl = "";
    public String imgUrl = "";
    public List<String> trackUrls = new ArrayList<>();
    public int clickCount = 0;
    public int exposeCount = 0;
    public int downloadCount = 0;
    public int videoCount = 0;
    public String clickUrl = "";
    public int maxRetry = 4;
    public int exposeFlag = 0;
    public int mode = 1;
    public String appName = "";
    public int status = 0;
    public String rawJson = "";
    public String packageName = "";
    public String appVersion = "";
    public String deeplinkUrl = "";
    public double price = 0;
    public int width = 0, height = 0;
    public String brand = "";
    public String sdkVersion = "";
    public String landingUrl = "";
    public String dlUrl = "";
    public String fileMd5 = "";
    public String appId = "";
    public String deviceId = "";
    public String sign = "";
    public String extra = "";
    public int progress = 0;
    public int progressStep = 0;
    public int deepClickCount = 0;
    public int deepFailCount = 0;
    public String actionTrace = "";
    public String uniqueId = "";
    public long timestamp = 0;
    public String token = "";
    public int type = 0;
    public String extraType = "";
    /**
     * JSON with the trace lists: top-level arrays such as "click", "expose", "deepclick",
     * "deepfail", "deepsucc" and "downloadsucc", an "actiontraces" object keyed by event code, a
     * "progresstraces" object keyed by progress value, and a "download" object.
     * reportProgressTraces rewrites this string, so it is also mutable state.
     */
    public String configJson = "";
    public int bidType = 2;
    public String videoUrl = "";
    public String markUrl = "";
    // 1 downloads an app
    public int interactionType = 0;
    public int clickType = 0;
    /**
     * Optional; when null, every update method does nothing and transformUrl returns its argument
     * unchanged.
     */
    public ProgressListener extraListener;
    /**
     * action 事件监听器
     */

    public UrlTransformer actionListener;

    /**
     * Each update method forwards its value to extraListener and does nothing when none is set.
     */
    public void updateRatio(float ratio) {
        if (extraListener != null) {
            extraListener.onRatio(ratio);
        }
    }

    public void updateSecondaryIndex(int position) {
        if (extraListener != null) {
            extraListener.onSecondaryIndex(position);
        }
    }

    public void updateText(String text) {
        if (extraListener != null) {
            extraListener.onText(text);
        }
    }

    public void updateIndex(int position) {
        if (extraListener != null) {
            extraListener.onIndex(position);
        }
    }

    public void updateSecondaryRatio(float ratio) {
        if (extraListener != null) {
            extraListener.onSecondaryRatio(ratio);
        }
    }

    public void updateThirdRatio(float ratio) {
        if (extraListener != null) {
            extraListener.onThirdRatio(ratio);
        }
    }

    public void updateFourthRatio(float ratio) {
        if (extraListener != null) {
            extraListener.onFourthRatio(ratio);
        }
    }

    /**
     * Returns the input itself when no extraListener is set, so callers can always assign the
     * result back.
     */
    public String transformUrl(String clickUrl) {
        if (extraListener != null) {
            clickUrl = extraListener.transformUrl(clickUrl);
        }
        return clickUrl;
    }

    /**
     * An empty configJson, unparsable JSON or a missing "download" object (whose toString then
     * throws) all end in an empty string.
     */
    public String getDownloadInfo() {
        try {
            if (!TextUtils.isEmpty(configJson)) {
                return transformUrl(new JSONObject(configJson).optJSONObject("download").toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // 上报深度点击
    public void reportDeepClick(Context context) {
        reportTraces(context, "deepclick");
    }

    // 上报应用下载完成
    public void reportDownloadSuccess(Context context) {
        reportTraces(context, "downloadsucc");
    }

    /**
     * Each code is looked up on its own, so a missing "101017" list does not stop "101018" from
     * being sent.
     */
    public void reportInstallEvents(Context context) {
        reportActionTraces(context, "101017");
        reportActionTraces(context, "101018");
    }


    /**
     * Looks up configJson.actiontraces[key]; an empty config or a missing object or array ends
     * silently, and parse errors are only printed.
     */
    private void reportActionTraces(Context context, String key) {
        try {
            if (TextUtils.isEmpty(configJson)) return;

            JSONObject json = new JSONObject(configJson);
            JSONObject traces = json.optJSONObject("actiontraces");
            if (traces == null) return;
            JSONArray logs = traces.optJSONArray(key);
            if (logs == null) return;
            sendTraceArray(context, logs, posId, adId, actionListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportBrowseEvent(Context context) {
        reportActionTraces(context, "101019");
    }

    // 每项格式: method>>url 或 method>>url>>body
    private void sendTraceArray(Context context, JSONArray logs, String posId, String adId, UrlTransformer call) {

        // With three parts, the entry is POSTed to parts[1] with parts[2] as body, whatever
        // parts[0] says, and no transformer is applied. With two parts, the URL is transformed
        // first. An entry without ">>" is skipped. Example: "get>>U" becomes a GET of the
        // transformed U, and "x>>U>>B" a POST of body B to U.
        if (logs == null || logs.length() < 1) return;

        for (int i = 0; i < logs.length(); i++) {
            String url = logs.optString(i, "");
            String[] parts = url.split(">>");

            if (parts.length == 3) {
                new NetRequestHelper().post(context, parts[1], parts[2], new SimpleTraceCallback(this));
            } else if (parts.length > 1) {
                if (call != null) parts[1] = call.transformUrl(parts[1]);

                String type0 = "post";
                // The same isGdtUrl test is made again in the callbacks to decide whether the
                // response is checked.
                boolean b = isGdtUrl(parts[1]);

                // The match is case-sensitive, so "POST" falls through to GET.
                if (type0.equals(parts[0])) {
                    new NetRequestHelper().postWithFlag(context,parts[1], b, new PostTraceCallback(this, parts,posId,adId, context));
                } else {
                    new NetRequestHelper().getWithFlag(context, parts[1], b, new TraceRequestCallback(this, parts, posId, adId,context));
                }
            }
        }
    }

    public static void reportResponse(String s, String posId, String adId,Context context) {
        // 解析其中的错误码
        checkResponse(s,posId,adId,context);
    }

    public static boolean isGdtTrace(String s) {
        return isGdtUrl(s);
    }

    /**
     * A missing "ret" counts as 0, and an empty or non-JSON response is ignored without any
     * report.
     */
    public static void checkResponse(String s, String posId, String adId,Context context) {
        try {
            if (!TextUtils.isEmpty(s)) {
                JSONObject obj = new JSONObject(s);
                // 原始返回码 ret
                int ret = obj.optInt("ret", 0);
                String msg = obj.optString("msg", "");
                if (ret != 0) {
                    ErrorReporter errorReporter = new ErrorReporter(posId, adId, 5030,"API上报返回码非0错误: "+ret);
                    errorReporter.report(context);
                }

            }
        } catch (Exception e) {}
    }

    /**
     * Plain substring test, so a URL with the host string anywhere, even in its query, matches;
     * null or empty never matches.
     */
    public static boolean isGdtUrl(String s) {
        return !TextUtils.isEmpty(s) && s.indexOf("gdt.qq.com") != -1;
    }

    /**
     * reportExpose works the same way for "expose"; both use extraListener as the URL transformer.
     */
    public void reportClick(Context context) {
        try {
            if (TextUtils.isEmpty(configJson)) return;
            JSONObject json = new JSONObject(configJson);

            JSONArray array = json.optJSONArray("click");
            if (array == null) return;
            sendTraceArray(context, array, posId, adId, extraListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportExpose(Context context) {
        try {
            if (TextUtils.isEmpty(configJson)) return;
            JSONObject json = new JSONObject(configJson);

            JSONArray array = json.optJSONArray("expose");
            if (array == null) return;
            sendTraceArray(context, array, posId, adId, extraListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 上报深度点击失败
    public void reportDeepFail(Context context) {
        reportTraces(context, "deepfail");

    }

    /**
     * The deep-link and download-success reports are thin wrappers over this, all using
     * extraListener.
     */
    public void reportTraces(Context context,String type){
        try {
            if (TextUtils.isEmpty(configJson)) return;
            JSONObject json = new JSONObject(configJson);

            JSONArray array = json.optJSONArray(type);

            if (array != null) {
                sendTraceArray(context, array, posId, adId, extraListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportDeepSuccess(Context context) {
        reportTraces(context,"deepsucc");
    }

    public void reportAppEvents(Context context) {
        reportActionTraces(context, "101002");
        reportActionTraces(context, "101004");
    }
    public void reportInteractEvents(Context context) {
        reportActionTraces(context, "101000");
        reportActionTraces(context, "101001");

    }
    public void reportEventZero(Context context) {
        reportActionTraces(context, "0");

    }
    public void reportEventOne(Context context) {
        reportActionTraces(context, "1");

    }
    public void reportEventTwo(Context context) {
        reportActionTraces(context, "2");
    }

    public void reportProgress(Context context, int progress) {
        reportProgressTraces(context, progress);
    }

    /**
     * Sends at most one progress point per call: the first key met whose value is at or below
     * progress, or no more than 5 above it. With keys "25" and "50": progress 19 sends nothing, 20
     * sends "25" (a gap of 5 is not over 5), and a later call at 60 sends "50".
     */
    public void reportProgressTraces(Context context, int progress) {

        try {
            if (TextUtils.isEmpty(configJson)) return;
            JSONObject configTraces = new JSONObject(configJson);

            JSONObject traces = configTraces.optJSONObject("progresstraces");
            if (traces == null) return;
            Iterator<String> keys = traces.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    // A non-numeric key throws here; the inner catch prints it and the loop moves
                    // on to the next key.
                    Integer value = Integer.parseInt(key);
                    // 距离该进度点尚超过 5 时跳过
                    if ((Math.abs(progress - value.intValue()) > 5) && (progress < value.intValue())) {
                        continue;
                    }
                    JSONArray array = traces.optJSONArray(key);
                    // A key whose value is not an array stops the whole call and stays in place,
                    // so it is tried again next time.
                    if (array == null) return;
                    sendTraceArray(context, array, posId, adId, actionListener);
                    // 避免重复上报
                    traces.remove(key);
                    // configTraces is a fresh parse, so the removal only lasts because the trimmed
                    // object is written back into configJson.
                    configTraces.put("progresstraces", traces);
                    configJson = configTraces.toString();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
