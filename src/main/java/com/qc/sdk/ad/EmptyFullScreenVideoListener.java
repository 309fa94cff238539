/*
 * A KsLoadManager full-screen video listener whose error, load and result callbacks all do
 * nothing, so any response passed to it is discarded.
 */
package com.qc.sdk.ad;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

public class EmptyFullScreenVideoListener implements KsLoadManager.FullScreenVideoAdListener {
    @Override
    public void onError(int code, String s) {

    }

    @Override
    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {

    }

    @Override
    public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {

    }
}
