package com.bytedance.msdk.api;

/**
 * Stand-in for the GroMore mediation SDK: an error its listeners receive.
 */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
