package com.qc.sdk.ad;

import java.lang.reflect.Method;

public class ReflectProxyHandler implements com.qc.sdk.reflect.proxy.DownloadConfirmHook.Callback {

    public final AdSession target;

    public ReflectProxyHandler(AdSession target) {
        this.target = target;
    }

    @Override
    public void invoke(Method method, Object[] args) {
        // args[2] is cast to String and parsed unconditionally; a call with fewer than three
        // arguments throws before the hook runs.
        target.confirmInfo = com.qc.sdk.reflect.proxy.ConfirmInfoParser.parse((String) args[2]);

        // Forwarding happens only when both hook and listener are set; otherwise the parsed info
        // is only stored on the session.
        if(target.downloadConfirmHook != null && target.downloadConfirmListener != null){
            target.downloadConfirmHook.handle(target.downloadConfirmListener,args);
        }
    }
}
