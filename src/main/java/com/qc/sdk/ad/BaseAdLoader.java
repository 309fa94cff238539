package com.qc.sdk.ad;

import android.content.Context;

import java.util.List;

import unnamed.StringUtils;

/**
 * Base of the loaders that fetch ads for one config: reports the ads as event 70 and a failure as
 * event 71 to the listener. state is 1 while loading and 2 once destroyed.
 */
public class BaseAdLoader implements AdLoaderCallback {
    public Context context;
    public AdConfig config;
    public AdEventListener listener;
    public int state;

    public BaseAdLoader(Context context, AdConfig config, AdEventListener listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
    }

    @Override
    public void load() {
        state = 1;
    }

    @Override
    public void destroy() {
        state = 2;
    }

    public void onAdsLoaded(List ads) {
        state = 0;
        if (listener != null) {
            AdEvent event = StringUtils.newEvent(70);
            event.ads = ads;
            listener.onEvent(event);
        }
    }

    public void onError(AdError2 error) {
        state = 0;
        if (listener != null) {
            listener.onEvent(StringUtils.newEvent(71).setError(error));
        }
    }
}
