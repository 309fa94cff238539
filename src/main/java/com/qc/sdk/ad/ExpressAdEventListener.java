/*
 * Relays a Kuaishou feed ad's show, click and close callbacks to its KsFeedAdItem's listener as
 * events, each only while a listener is set. The item's listener is read at each callback, so one
 * set after this object was made still gets events.
 */
package com.qc.sdk.ad;

import com.kwad.sdk.api.KsFeedAd;

import unnamed.StringUtils;

/**
 * Maps a Kuaishou feed ad's callbacks to events for its item: show 74 then 76, click 75, close 77.
 */
public class ExpressAdEventListener implements KsFeedAd.AdInteractionListener {
    public final KsFeedAdItem item;

    public ExpressAdEventListener(KsFeedAdItem item) {
        this.item = item;
    }

    /**
     * A show sends two events in order; the listener is checked again before the second, so one
     * cleared while handling the first gets no second event.
     */
    @Override
    public void onAdShow() {
        AdLog.debug("#5 native express 曝光-->");
        if (item.listener != null) {
            StringUtils.sendEvent(74, item.listener);
        }
        if (item.listener != null) {
            StringUtils.sendEvent(76, item.listener);
        }
    }

    @Override
    public void onAdClicked() {
        AdLog.debug("#5 native express 点击-->");
        if (item.listener != null) {
            StringUtils.sendEvent(75, item.listener);
        }
    }

    @Override
    public void onAdClosed() {
        AdLog.debug("#5 native express 关闭-->");
        if (item.listener != null) {
            StringUtils.sendEvent(77, item.listener);
        }
    }
}
