/*
 * Exception that builds its message by passing the given message and ". Version: 1.0" to
 * StringUtils.concat, in both constructors.
 */
package com.qc.sdk.ad;

import unnamed.StringUtils;

public class SdkException extends Exception {
    public SdkException(final String message) {
        super(StringUtils.concat(message, ". Version: 1.0"));
    }

    public SdkException(final String message, final Throwable throwable) {
        super(StringUtils.concat(message, ". Version: 1.0"), throwable);
    }
}
