/*
 * One loading attempt: AdLoader2 keeps the current one and calls load() on it.
 */
package com.qc.sdk.ad;

public interface AdLoaderCallback {
   void load();
   void destroy();
}
