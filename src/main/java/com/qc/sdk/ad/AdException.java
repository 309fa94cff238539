package com.qc.sdk.ad;

/**
 * Unchecked failure of an SDK step (e.g. reading a device id from a vendor service).
 */
public class AdException extends RuntimeException {

    public AdException(String message) {
        super(message);
    }

    public AdException(Throwable cause) {
        super(cause);
    }
}
