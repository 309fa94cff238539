package com.qc.sdk.ad;

import unnamed.StringUtils;

/**
 * Posted on the UI thread when the Baidu splash fails: reports 71 (2008) with the SDK's message.
 */
public class ErrorCallbackRunner implements Runnable {
    public final SplashController owner;
    public final String error;

    public ErrorCallbackRunner(SplashController owner, String error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            StringUtils.sendError(2008, error, StringUtils.newEvent(71).setConfig(owner.adParams), owner.listener);
        }
    }
}
