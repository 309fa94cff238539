package com.qc.sdk.ad;

import com.qc.sdk.open.QcError;

/**
 * Adapts an AdError2 to the public QcError interface; error must be non-null, since both getters
 * read it unchecked.
 */
public class ErrorInfo implements QcError {
    public AdError2 error;

    public ErrorInfo(AdError2 error) {
        this.error = error;
    }

    @Override
    public int getErrorCode() {
        return error.getCode();
    }

    @Override
    public String getErrorMessage() {
        return error.getMessage();
    }
}
