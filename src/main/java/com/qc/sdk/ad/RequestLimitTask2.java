/*
 * Runnable that, if the reward video ad has an action listener, reports error 5006 with a
 * request-limit message to it as event 73.
 */
package com.qc.sdk.ad;

import unnamed.StringUtils;

public class RequestLimitTask2 implements Runnable {

    public final RewardVideoAd2 ad;

    public RequestLimitTask2(RewardVideoAd2 ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        if (ad.actionListener != null) {
            StringUtils.sendError(5006, "触及最大请求上限", StringUtils.newEvent(73), ad.actionListener);
        }
    }
}
