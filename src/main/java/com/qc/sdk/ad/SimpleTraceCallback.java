/*
 * HTTP callback whose success and failure handlers only delegate to HttpCallback's own, adding no
 * handling of their own, unlike PostTraceCallback.
 */
package com.qc.sdk.ad;

public class SimpleTraceCallback extends HttpCallback<Object> {

    public final AdTraceConfig adRequest;

    public SimpleTraceCallback(AdTraceConfig adRequest) {
        super();
        this.adRequest = adRequest;
    }


    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
    }

    @Override
    public void onFailure(Throwable t, int i, String s) {
        super.onFailure(t, i, s);
    }

}
