/*
 * Invoke hook for a listener proxy. Each intercepted call stores its third argument on the
 * BannerAd2 as info and forwards all arguments, together with the ad config, to the
 * download-confirm listener.
 */
package com.qc.sdk.ad;

import java.lang.reflect.Method;

public class MethodCallBridge implements com.qc.sdk.y.o.ListenerProxy.InvokeListener {

    public final BannerAd2 owner;

    public MethodCallBridge(BannerAd2 owner) {
        this.owner = owner;
    }

    @Override
    public void onInvoke(Method method, Object[] args) {
        owner.info = (String) args[2];
        if (owner.downloadConfirmListener != null) {
            owner.downloadConfirmListener.onEvent(new AdEvent().setPayload(args).setConfig(owner.adConfig));
        }
    }
}
