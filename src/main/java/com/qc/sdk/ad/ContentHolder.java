/*
 * Contract for an object that accepts a config callback and reports whether it is ready.
 */
package com.qc.sdk.ad;

public interface ContentHolder {
    public void setListener(ConfigCallback callback);

    public boolean isReady();

}
