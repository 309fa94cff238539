package com.qc.sdk.ad;

import android.content.Context;

/**
 * Runs a second after UrlOpenAction opened the ad's deep link: the app it leads to has taken the
 * screen, so the deep link's success is reported.
 */
public class AfterOpenRunnable implements Runnable {
    public final UrlOpenAction action;
    public final Context context;

    public AfterOpenRunnable(UrlOpenAction action, Context context) {
        this.action = action;
        this.context = context;
    }

    @Override
    public void run() {
        if (action.traceConfig != null) {
            action.traceConfig.reportDeepSuccess(context);
        }
    }
}
