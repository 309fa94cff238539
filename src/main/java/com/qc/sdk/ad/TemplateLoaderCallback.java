package com.qc.sdk.ad;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;

/**
 * Loads the template ads of one config for TemplateAdLoader: each ad is wrapped in an
 * AdContainerWrapper and handed on with event 70; a failure goes on as event 71. Only Kuaishou
 * (load mode 2, platform 5) has a template loader; any other config fails with 2002.
 */
public class TemplateLoaderCallback implements AdLoaderCallback, AdEventListener {
    public Activity activity;
    public AdConfig config;
    public TemplateAdLoader owner;
    public AdLoaderCallback loader;

    public TemplateLoaderCallback(Activity activity, AdConfig config, TemplateAdLoader owner) {
        this.activity = activity;
        this.config = config;
        this.owner = owner;
    }

    @Override
    public void load() {
        if (config.loadMode == 2 && config.platform == 5) {
            loader = new KsFeedAdLoader(activity, config, this);
        }
        if (loader != null) {
            loader.load();
        } else {
            owner.onEvent(StringUtils.newEvent(71).setError(new AdError2(2002, "")));
        }
    }

    @Override
    public void destroy() {
        if (loader != null) {
            loader.destroy();
        }
    }

    @Override
    public void setListener(AdEventListener listener) {
    }

    @Override
    public void onEvent(AdEvent event) {
        if (event.type == 70) {
            List<AdWrapper> ads = new ArrayList<>();
            for (Object ad : event.ads) {
                ads.add(new AdContainerWrapper(config, (AdWrapper) ad));
            }
            AdEvent loaded = StringUtils.newEvent(70);
            loaded.ads = ads;
            owner.onEvent(loaded);
        } else if (event.type == 71) {
            owner.onEvent(StringUtils.newEvent(71).setError(event.error));
        }
    }
}
