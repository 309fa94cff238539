/*
 * Two yes/no checks that decide whether installed-package data and the OAID may be used.
 */
package com.qc.sdk.ad;

public interface AppCapabilities {
    boolean canUseInstalledPackages();
    boolean canUseOaid();
}
