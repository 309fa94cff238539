package com.qc.sdk.ad;

import com.qc.sdk.y.o.ListenerProxy;

import java.lang.reflect.Method;

public class MethodCallHandler implements ListenerProxy.InvokeListener {
    public final AdEventListener adInfo;
    public final AdSessionBase holder;

    public MethodCallHandler(AdSessionBase jsHolder, AdEventListener adEventListener) {
        this.holder = jsHolder;
        this.adInfo = adEventListener;
    }

    @Override
    public void onInvoke(Method method, Object[] objArr) {
        this.holder.confirmInfo = (String) objArr[2];
        ListenerProxy callback = this.holder.downloadConfirmHook;
        if (callback != null) {
            AdEventListener adEventListener = this.adInfo;
            if (adEventListener != null) {
                adEventListener.onEvent(new AdEvent().setPayload(objArr).setConfig(this.holder.adParams));
            }
        }
    }
}
