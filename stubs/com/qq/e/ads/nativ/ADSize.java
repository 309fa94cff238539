package com.qq.e.ads.nativ;

/**
 * Stand-in for the GDT ad SDK: the size asked for an express ad, in dp; -2 lets the ad size itself.
 */
public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
