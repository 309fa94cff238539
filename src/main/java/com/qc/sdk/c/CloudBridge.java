package com.qc.sdk.c;

/**
 * Settings the SDK shares with its plug-in factories: the package the factories live under
 * (CLOUD_PACKAGE + ".a.o.a", ".y.o.a", ...), the debug switch, GDT's multi-process flag and the
 * token the init request carries.
 */
public class CloudBridge {
    public static final String CLOUD_PACKAGE = "com.qc.sdk";
    public static boolean debugMode = false;
    // the host app runs the ad SDKs in more than one process
    public static boolean multiProcess = false;
    public static String token = "";
}
