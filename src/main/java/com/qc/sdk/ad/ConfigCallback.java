package com.qc.sdk.ad;

/**
 * Receives the id read from a device id service, or the error that ended the read.
 */
public interface ConfigCallback {
    void onSuccess(String id);

    void onError(AdException e);
}
