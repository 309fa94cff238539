package com.qc.sdk.ad;

import unnamed.StringUtils;

/**
 * Posted when the request limit is hit, so that the error reaches the interstitial's listener
 * asynchronously.
 */
public class RequestLimitTask implements Runnable {

    public final InterstitialAd owner;

    public RequestLimitTask(InterstitialAd owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The listener is read when the task runs, not when it is built, so a listener set or
        // cleared in between is respected.
        AdEventListener listener = owner.actionListener;
        if (listener == null) {
            return;
        }
        // Error 5006 is paired with detail code 71. Both must stay as they are for callers that
        // match on them.
        StringUtils.sendError(
                5006
                , "触及最大请求上限"
                , StringUtils.newEvent(71)
                , listener);
    }
}
