package com.qq.e.comm.managers.status;

/**
 * Stand-in for the GDT ad SDK: its version, the one the stand-in's constructors follow.
 */
public class SDKStatus {
    public static String getSDKVersion() {
        return "4.500";
    }
}
