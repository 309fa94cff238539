/*
 * Empty interface with no methods; it carries no behaviour.
 */
package com.qc.sdk.ad;

public interface AdCallback {
}
