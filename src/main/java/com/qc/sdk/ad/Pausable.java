package com.qc.sdk.ad;

/**
 * Implemented by tasks that can be stopped part way through.
 */
public interface Pausable {
    /**
     * Pauses any in-progress operation.
     */
    void pause();
}
