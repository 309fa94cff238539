/*
 * Implements the KsNativeAd interaction listener with every callback empty, so clicks, shows and
 * download-tip dialog events are ignored.
 */
package com.qc.sdk.ad;

import android.view.View;

import com.kwad.sdk.api.KsNativeAd;

public class NoopKsAdListener implements KsNativeAd.AdInteractionListener {
    @Override
    public void onAdClicked(View view, KsNativeAd ksNativeAd) {

    }

    @Override
    public void onAdShow(KsNativeAd ksNativeAd) {

    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }
}
