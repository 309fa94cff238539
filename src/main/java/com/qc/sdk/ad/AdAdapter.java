package com.qc.sdk.ad;

import java.util.List;

/**
 * Receives the position's config list for AdLoader2 and starts trying the configs in turn.
 */
public class AdAdapter implements AdLoadCallback {
    public final AdLoader2 loader;

    public AdAdapter(AdLoader2 loader) {
        this.loader = loader;
    }

    @Override
    public void loaded(List<AdConfig> configs) {
        if (configs != null) {
            loader.adConfigs.addAll(configs);
        }
        AdLoader2.next(loader, new AdError2(5004, "广告返回为空！"));
    }

    @Override
    public void onError(AdError2 error) {
        loader.onLoadFailed(error);
    }
}
