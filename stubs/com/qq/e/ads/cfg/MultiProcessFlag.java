package com.qq.e.ads.cfg;

/**
 * Stand-in for the GDT ad SDK: records the multi-process setting; the stand-in runs in one process.
 */
public class MultiProcessFlag {
    private static boolean multiProcess;

    public static void setMultiProcess(boolean multiProcess) {
        MultiProcessFlag.multiProcess = multiProcess;
    }
}
