package com.qc.sdk.ad;

import com.qc.sdk.y.o.ListenerProxy;

import java.lang.reflect.Method;

/**
 * GDT splash download confirmation: keeps the info URL (third argument) for fetchDownloadInfo and
 * hands the call's arguments to the confirm listener.
 */
public class CallbackInvocationHandler implements ListenerProxy.InvokeListener {
    public final SplashAdWrapper owner;

    public CallbackInvocationHandler(SplashAdWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onInvoke(Method method, Object[] args) {
        owner.appKey = (String) args[2];
        if (owner.confirmListener != null) {
            owner.confirmListener.onEvent(new AdEvent().setPayload(args).setConfig(owner.adParams));
        }
    }
}
