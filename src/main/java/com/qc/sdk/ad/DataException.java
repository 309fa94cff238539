package com.qc.sdk.ad;

/**
 * Failure reading or writing cached data.
 */
public class DataException extends Exception {
}
