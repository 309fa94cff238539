package com.qc.sdk.ad;

import java.util.List;

/**
 * Receives the position's config list for TemplateAdLoader and starts trying the configs in turn.
 */
public class TemplateLoadListener implements AdLoadCallback {
    public final TemplateAdLoader loader;

    public TemplateLoadListener(TemplateAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void loaded(List<AdConfig> configs) {
        if (configs != null) {
            loader.pendingAds.addAll(configs);
        }
        TemplateAdLoader.loadNext(loader, new AdError2(5004, "广告返回为空！"));
    }

    @Override
    public void onError(AdError2 error) {
        loader.notifyLoadFail(error);
    }
}
