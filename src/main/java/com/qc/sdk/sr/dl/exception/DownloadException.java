package com.qc.sdk.sr.dl.exception;

/**
 * A download failure with its code: 2 bad url, 3 unsupported reply, 4 protocol, 5 io, 6 no length,
 * 7 paused, 8 unsupported segment reply, 9 other.
 */
public class DownloadException extends RuntimeException {
    public final int code;

    public DownloadException(int code) {
        this(code, null, null);
    }

    public DownloadException(int code, String message) {
        this(code, message, null);
    }

    public DownloadException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
