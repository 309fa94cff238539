/*
 * Walks the answer's ads array in order, turning each object into an AdItem and skipping entries
 * that are not objects. Only the first readable ad also gets an AdTraceConfig, stored in
 * config.mediaAd, which the own-API screens read later. A missing ads array returns an empty list
 * and leaves mediaAd as it was.
 */
package com.qc.sdk.ad;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the own ad server's answer ("ads": id, title, desc, icon, image, video, click, interaction,
 * download, package, traces) into AdItems; the trace config of the first ad, the one shown, goes to config.mediaAd.
 */
public class AdParser {
    public static List<AdItem> parse(Context context, JSONObject body, AdConfig config) {
        List<AdItem> items = new ArrayList<>();
        JSONArray ads = body.optJSONArray("ads");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            JSONObject ad = ads.optJSONObject(i);
            if (ad == null) {
                continue;
            }
            AdItem item = new AdItem();
            item.id = ad.optString("id");
            item.title = ad.optString("title");
            item.desc = ad.optString("desc");
            item.iconUrl = ad.optString("icon");
            item.imageUrl = ad.optString("image");
            item.videoUrl = ad.optString("video");
            item.clickUrl = ad.optString("click");
            item.interactionType = ad.optInt("interaction");
            // items is empty only before the first ad is added, so later ads get no trace config;
            // a skipped null entry does not count as the first.
            if (items.isEmpty()) {
                AdTraceConfig trace = new AdTraceConfig();
                trace.posId = config.placementId;
                trace.adId = item.id;
                trace.title = item.title;
                trace.desc = item.desc;
                trace.iconUrl = item.iconUrl;
                trace.imgUrl = item.imageUrl;
                trace.clickUrl = item.clickUrl;
                // optString gives an empty string for a missing deeplink, which ActionBase.of
                // treats as having no deep link.
                trace.landingUrl = ad.optString("deeplink");
                trace.videoUrl = item.videoUrl;
                trace.markUrl = ad.optString("mark");
                trace.interactionType = item.interactionType;
                // an app-download ad's apk and package, where DownloadTask3 reads them
                trace.sdkVersion = ad.optString("download");
                trace.appName = ad.optString("package");
                trace.clickType = ad.optInt("click_type");
                trace.rawJson = ad.toString();
                JSONObject traces = ad.optJSONObject("traces");
                // An absent traces object becomes an empty string rather than null.
                trace.configJson = traces == null ? "" : traces.toString();
                config.mediaAd = trace;
            }
            items.add(item);
        }
        return items;
    }
}
