/*
 * Receives intercepted calls from a listener proxy and passes them to an ad session. It stores the
 * third argument as the session's confirmInfo and, if both the hook and the listener are set,
 * sends an event carrying all the arguments and the session's adParams.
 */
package com.qc.sdk.ad;

import java.lang.reflect.Method;

public class ReflectProxyHandler implements com.qc.sdk.y.o.ListenerProxy.InvokeListener {

    public final AdSessionBase target;

    public ReflectProxyHandler(AdSessionBase target) {
        this.target = target;
    }

    @Override
    public void onInvoke(Method method, Object[] args) {
        // Requires at least three arguments with a String third; fewer throw
        // ArrayIndexOutOfBoundsException, and another type throws ClassCastException.
        target.confirmInfo = (String) args[2];

        if(target.downloadConfirmHook != null && target.downloadConfirmListener != null){
            target.downloadConfirmListener.onEvent(new AdEvent().setPayload(args).setConfig(target.adParams));
        }
    }
}
