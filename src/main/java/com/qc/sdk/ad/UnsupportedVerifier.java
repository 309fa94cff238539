/*
 * ContentHolder that never reports ready and passes an Unsupported AdException to any non-null
 * listener.
 */
package com.qc.sdk.ad;

public class UnsupportedVerifier implements ContentHolder {

    @Override
    public void setListener(ConfigCallback listener) {
        if(listener == null)
            return;
        listener.onError(new AdException("Unsupported"));
    }


    @Override
    public boolean isReady() {
        return false;
    }
}
