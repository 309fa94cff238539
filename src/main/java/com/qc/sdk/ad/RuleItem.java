package com.qc.sdk.ad;

/**
 * One touch-blocking rule.
 */
public interface RuleItem {
    boolean matches();
}
