package com.qc.sdk.ad;

import com.qc.sdk.reflect.proxy.ArgParser;
import com.qc.sdk.reflect.proxy.InvokeCallback;

import java.lang.reflect.Method;

public class MethodCallHandler implements InvokeCallback.MethodListener {
    public final AdEventListener adInfo;
    public final JsHolder holder;

    public MethodCallHandler(JsHolder jsHolder, AdEventListener adEventListener) {
        this.holder = jsHolder;
        this.adInfo = adEventListener;
    }

    @Override
    public void onMethod(Method method, Object[] objArr) {
        this.holder.parsed = ArgParser.parse((String) objArr[2]);
        InvokeCallback callback = this.holder.callback;
        if (callback != null) {
            AdEventListener adEventListener = this.adInfo;
            if (adEventListener != null) {
                callback.onInvoke(adEventListener, objArr);
            }
        }
    }
}
