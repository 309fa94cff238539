/*
 * Receives intercepted listener calls: it stores the third argument on the session as confirm info
 * and, when the session has a download-confirm hook and a listener is set, forwards all arguments
 * with the session's ad params as an event.
 */
package com.qc.sdk.ad;

import com.qc.sdk.y.o.ListenerProxy;

import java.lang.reflect.Method;

public class MethodCallHandler implements ListenerProxy.InvokeListener {
    public final AdEventListener listener;
    public final AdSessionBase holder;

    public MethodCallHandler(AdSessionBase holder, AdEventListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onInvoke(Method method, Object[] objArr) {
        // Needs at least three arguments with a String at index 2.
        this.holder.confirmInfo = (String) objArr[2];
        if (this.holder.downloadConfirmHook != null) {
            if (listener != null) {
                listener.onEvent(new AdEvent().setPayload(objArr).setConfig(this.holder.adParams));
            }
        }
    }
}
