/*
 * Loads feed ads through the KsAdSDK load manager for one configured placement, acting as its
 * listener. Each returned KsFeedAd is wrapped in a KsFeedAdItem and passed to the inherited
 * onAdsLoaded. Failures go to the inherited onError, with one exception: an unparsable placement
 * id is reported straight to the listener as event 71.
 */
package com.qc.sdk.ad;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;

public class KsFeedAdLoader extends BaseAdLoader implements KsLoadManager.FeedAdListener {
    public Activity activity;

    public KsFeedAdLoader(Activity activity, AdConfig config, AdEventListener listener) {
        super(activity, config, listener);
        this.activity = activity;
    }

    @Override
    public void load() {
        super.load();
        try {
            long placeId;
            try {
                // The placement id must parse as a long; otherwise error 5004 goes to the listener
                // and nothing is requested.
                placeId = Long.parseLong(config.placementId);
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onEvent(new AdEvent().setType(71).setError((new AdError2(5004, "广告位id错误"))));
                }
                return;
            }
            AdLog.debug("#5 native express 加载--> aid===>" + config.appId + " place id===>" + config.placementId);
            if (config.width <= 0) {
                // A width of 0 or less is replaced by the screen width in pixels and written back
                // into the config.
                config.width = activity.getResources().getDisplayMetrics().widthPixels;
            }
            if (config.height <= 0) {
                config.height = 0;
            }
            KsScene scene = new KsScene.Builder(placeId).width(config.width).adNum(config.adCount).build();
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, this);
        } catch (Throwable tr) {
            tr.printStackTrace();
            // Anything thrown while building or sending the request becomes error 5001 with the
            // throwable's message.
            onError(new AdError2(5001, String.valueOf(tr.getMessage())));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void onError(int i, String s) {
        AdLog.log("#5 native express 加载失败--> code-> " + i + " msg-> " + s);
        // Turns the SDK's code and message into an AdError2 for the inherited error path.
        onError(new AdError2(i, s));
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> list) {
        // When the inherited state is 2 the result is dropped.
        if (state == 2) {
            return;
        }
        if (list != null && list.size() > 0) {
            AdLog.log(StringUtils.newBuilder("#5 native express 加载成功-->").append(list.size()).toString());
            ArrayList<AdWrapper> wrappers = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                wrappers.add(new KsFeedAdItem(list.get(i), activity));
            }
            onAdsLoaded(wrappers);
            return;
        }
        // A null or empty list is reported as error 5004.
        onError(new AdError2(5004, "广告返回为空！"));
    }
}
