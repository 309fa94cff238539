/*
 * Closes the owning splash ad view on click: pending handler work is cancelled, its container is
 * emptied, and event 80 with the owner's config goes to its listener.
 */
package com.qc.sdk.ad;

import android.os.Handler;
import android.view.View;

import unnamed.StringUtils;

public class BackClickListener implements View.OnClickListener {
    public final SplashAdView owner;

    public BackClickListener(SplashAdView skipAdView) {
        this.owner = skipAdView;
    }

    @Override
    public void onClick(View view) {
        Handler handler = this.owner.handler;
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
        if (this.owner.container != null) {
            this.owner.container.removeAllViews();
        }
        if (this.owner.adListener != null) {
            this.owner.adListener.onEvent(StringUtils.newEvent(80).setConfig(this.owner.config));
        }
    }
}
