package com.qc.sdk.ad;

import java.util.List;

/**
 * Hands the extra ad loaded for a NativeAdView2 to it; a failed load leaves the container as it is.
 */
public class RequestCallback implements AdLoader2.LoadListener {
    public final NativeAdView2 view;

    public RequestCallback(NativeAdView2 view) {
        this.view = view;
    }

    @Override
    public void loaded(List<TimedEntry> ads) {
        NativeAdView2.callAddFirstAd(view, ads);
    }

    @Override
    public void loadFail(AdError2 error) {
        AdLog.log("extra native ad load fail--->" + (error == null ? null : error.getMessage()));
    }
}
