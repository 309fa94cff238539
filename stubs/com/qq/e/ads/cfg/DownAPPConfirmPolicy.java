package com.qq.e.ads.cfg;

/**
 * Stand-in for the GDT ad SDK: whether an app download asks the user first.
 */
public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
