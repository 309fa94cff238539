package com.qc.sdk.ad;

/**
 * Names the cache file of a url.
 */
public interface NameGenerator {
    String generate(String url);
}
