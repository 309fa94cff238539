package com.qc.sdk.ad;

import com.kwad.sdk.api.KsNativeAd;

/**
 * Kuaishou video listener that does nothing; subclasses override the callbacks they need.
 */
public class VideoPlayListenerAdapter implements KsNativeAd.VideoPlayListener {
    @Override
    public void onVideoPlayReady() {
    }

    @Override
    public void onVideoPlayStart() {
    }

    @Override
    public void onVideoPlayPause() {
    }

    @Override
    public void onVideoPlayResume() {
    }

    @Override
    public void onVideoPlayComplete() {
    }

    @Override
    public void onVideoPlayError(int what, int extra) {
    }
}
