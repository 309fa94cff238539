package com.qc.sdk.ad;

import android.os.Handler;
import android.view.View;

import unnamed.StringUtils;

public class BackClickListener implements View.OnClickListener {
    public final SkipAdView owner;

    public BackClickListener(SkipAdView skipAdView) {
        this.owner = skipAdView;
    }

    @Override
    public void onClick(View view) {
        Handler handler = this.owner.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (this.owner.action != null) {
            this.owner.action.task.dismiss(this.owner.task, "");
        }
        if (this.owner.listener != null) {
            this.owner.listener.onEvent(StringUtils.newEvent(80).setData(this.owner.adListener));
        }
    }
}
