package com.qc.sdk.open;

/**
 * An error reported to a public listener.
 */
public interface QcError {
    int getErrorCode();

    String getErrorMessage();
}
