/*
 * Forwards splash ad callbacks to the owning splash ad's listener as numbered events that carry
 * its config: presented 74, exposed 76, clicked 75, each tick 78 with the tick value, and a
 * failure as an error on event 71. A load sets the owner's loaded flag before notifying it.
 */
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
        if (owner.listener != null) {
            StringUtils.sendError(qcError.getErrorCode(), qcError.getErrorMessage(), StringUtils.newEvent(71).setConfig(owner.config), owner.listener);
        }
    }

    @Override
    public void onAdLoaded() {
        this.owner.adLoaded = true;
        SplashAd2.notifyLoaded(this.owner);
    }

    @Override
    public void onPresented() {
        send(74);
    }

    @Override
    public void onExposed() {
        send(76);
    }

    @Override
    public void onClicked() {
        send(75);
    }

    @Override
    public void onTick(long j) {
        if (owner.listener != null) {
            owner.listener.onEvent(StringUtils.newEvent(78).setValue(j).setConfig(owner.config));
        }
    }

    @Override
    public void onDismiss() {
        SplashAd2 splashAd2 = this.owner;
        AdEventListener adEventListener = splashAd2.listener;
        // Dismissal sends 80 only after a load succeeded and, unlike the other events, goes
        // through sendEvent without the config.
        if (adEventListener != null && splashAd2.adLoaded) {
            StringUtils.sendEvent(80, adEventListener);
        }
    }

    private void send(int type) {
        if (owner.listener != null) {
            owner.listener.onEvent(StringUtils.newEvent(type).setConfig(owner.config));
        }
    }
}
