package com.qc.sdk.ad;

import unnamed.StringUtils;

/**
 * Posted task that reports error 5006 with event 73 when the request cap is reached.
 */
public class RequestLimitReporter implements Runnable{

    public final CloudAdController controller;

    public RequestLimitReporter(CloudAdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Reads the listener at run time; nothing is sent if it has been cleared.
        AdEventListener controllerListener = controller.actionListener;
        if (controllerListener != null) {
            StringUtils.sendError(5006, "触及最大请求上限", StringUtils.newEvent(73), controllerListener);
        }
    }
}
