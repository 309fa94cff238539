package com.qc.sdk.ad;

/**
 * Empty class with no members.
 */
public class AdPlaceholder {
}
