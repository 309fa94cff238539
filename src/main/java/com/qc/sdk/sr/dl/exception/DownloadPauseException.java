package com.qc.sdk.sr.dl.exception;

/**
 * Thrown inside a segment's read loop when its download is paused.
 */
public class DownloadPauseException extends RuntimeException {
    public final int code;

    public DownloadPauseException(int code) {
        this.code = code;
    }
}
