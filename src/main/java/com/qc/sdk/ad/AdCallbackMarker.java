package com.qc.sdk.ad;

/**
 * Empty marker interface with no methods.
 */
public interface AdCallbackMarker {
}
