/*
 * An SdkException built from a message and the underlying cause.
 */
package com.qc.sdk.ad;

public class ChainedException extends SdkException {
    public ChainedException(String message, Throwable cause) {
        super(message, cause);
    }
}
