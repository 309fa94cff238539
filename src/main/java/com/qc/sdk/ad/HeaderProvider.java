/*
 * Supplies extra request headers, as name-value pairs, for a given URL.
 */
package com.qc.sdk.ad;

import java.util.Map;

public interface HeaderProvider {
    Map<String, String> getHeaders(String url);
}
