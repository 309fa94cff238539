/*
 * Wraps a KsFeedAd as an AdWrapper whose view is a QcContainer. The constructor configures video
 * playback, routes the ad's interaction callbacks to ExpressAdEventListener through a dynamic
 * proxy, and places the ad's feed view inside the container. getView then hands that container to
 * the caller, setListener stores the listener, and bindParams answers with a fixed no-download
 * JSON.
 */
package com.qc.sdk.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.qc.sdk.mc.QcContainer;

import java.lang.reflect.Proxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快手信息流广告包装类
 */
public class KsFeedAdItem implements AdWrapper {

    /**
     * 快手信息流广告
     */
    public KsFeedAd feedAd;
    public QcContainer container;
    public AdEventListener listener;

    public KsFeedAdItem(KsFeedAd feedAd, Activity activity) {
        this.feedAd = feedAd;
        container = new QcContainer(activity);
        KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(true)
                .dataFlowAutoStart(true)
                .build();
        this.feedAd.setVideoPlayConfig(config);

        // The proxy implements AdInteractionListener at runtime and forwards each call to an
        // InvocationHandlerAdapter that wraps an ExpressAdEventListener built around this item.
        KsFeedAd.AdInteractionListener mAdInteractionListener = (KsFeedAd.AdInteractionListener) Proxy.newProxyInstance(
                KsFeedAd.AdInteractionListener.class.getClassLoader(),
                new Class<?>[]{KsFeedAd.AdInteractionListener.class},
                new InvocationHandlerAdapter(new ExpressAdEventListener(this)));

        if (this.feedAd != null) {
            this.feedAd.setAdInteractionListener(mAdInteractionListener);
        }
        View feedAdView = this.feedAd.getFeedView(activity);
        // A feed view that already has a parent is left where it is, because adding it to a second
        // parent would throw. In that case the new container stays empty.
        if (feedAdView != null && feedAdView.getParent() == null) {
            AdLog.info("#5 native express 渲染成功-->");
            if (container != null) {
                container.removeAllViews();
                container.addView(feedAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSubListener(AdEventListener listener) {

    }

    @Override
    public void bindParams(DownloadCallback2 callback) {
        // The payload is the same on every call, and the callback, when present, gets it as a
        // string. A JSONException from put is swallowed, leaving whatever was already added.
        JSONObject object = new JSONObject();
        try {
            object.put("", 1);
            object.put("message", "no download info");
        } catch (JSONException e) {

        }
        if (callback != null) {
            callback.dlcb(object.toString());
        }
    }

    @Override
    public View getView() {
        return container;
    }
}
