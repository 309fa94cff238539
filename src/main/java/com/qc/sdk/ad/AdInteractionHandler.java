/*
 * Forwards a native ad's click and show callbacks to the wrapper's listener as events. A show also
 * marks the wrapper as exposed.
 */
package com.qc.sdk.ad;

import android.view.View;

import com.kwad.sdk.api.KsNativeAd;

import unnamed.StringUtils;

/**
 * Maps a Kuaishou self-render ad's callbacks to events for its wrapper: click 75, show 74 then 76
 * (the wrapper is then exposed).
 */
public class AdInteractionHandler implements KsNativeAd.AdInteractionListener {
    public final NativeAdWrapper2 owner;

    public AdInteractionHandler(NativeAdWrapper2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ad) {
        AdLog.info("#5 native 点击-->");
        if (owner.listener != null) {
            StringUtils.sendEvent(75, owner.listener);
        }
    }

    @Override
    public void onAdShow(KsNativeAd ad) {
        AdLog.info("#5 native 曝光-->");
        if (owner.listener != null) {
            StringUtils.sendEvent(74, owner.listener);
        }
        // exposed is set even when no listener is attached, so the wrapper's state does not depend
        // on one.
        owner.exposed = true;
        if (owner.listener != null) {
            StringUtils.sendEvent(76, owner.listener);
        }
    }

    /**
     * The download-tips dialog callbacks produce no events.
     */
    @Override
    public void onDownloadTipsDialogShow() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }
}
