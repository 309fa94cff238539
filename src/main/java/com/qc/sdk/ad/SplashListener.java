package com.qc.sdk.ad;

import com.qc.sdk.open.QcError;
import com.qc.sdk.open.QcSplashActionListener;

import unnamed.StringUtils;

public class SplashListener implements QcSplashActionListener {
    public final SplashAd2 owner;

    public SplashListener(SplashAd2 splashAd2) {
        this.owner = splashAd2;
    }

    @Override
    public void onFailed(QcError qcError) {
    }

    @Override
    public void onAdLoaded() {
        this.owner.adLoaded = true;
        SplashAd2.notifyLoaded(this.owner);
    }

    @Override
    public void onPresented() {
    }

    @Override
    public void onExposed() {
    }

    @Override
    public void onClicked() {
    }

    @Override
    public void onTick(long j) {
    }

    @Override
    public void onDismiss() {
        SplashAd2 splashAd2 = this.owner;
        AdEventListener adEventListener = splashAd2.listener;
        if (adEventListener != null && splashAd2.adLoaded) {
            StringUtils.sendEvent(80, adEventListener);
        }
    }
}
