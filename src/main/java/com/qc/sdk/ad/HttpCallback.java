package com.qc.sdk.ad;

/**
 * Both callbacks are no-ops, so subclasses override only what they need.
 */
public abstract class HttpCallback<T> {
    public void onSuccess(T data) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
