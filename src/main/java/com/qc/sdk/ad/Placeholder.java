package com.qc.sdk.ad;

/**
 * Declares no members; nothing here depends on its contents.
 */
public class Placeholder {
}
