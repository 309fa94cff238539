/*
 * Marker interface with no members, implemented by AdStatRequest so it can be handled as a
 * reportable.
 */
package com.qc.sdk.ad;

public interface AdReportable {
}
