package com.qc.sdk.ad;

/**
 * Rewrites a trace URL before it is sent (click macros, action and progress traces).
 */
public interface UrlTransformer {
    String transformUrl(String url);
}
