package com.talrobex.ad.cheating;

/**
 * Decides whether ads run in the restricted mode for a risky device.
 */
public class AntiCheatingConfig {

    private static final AntiCheatingConfig INSTANCE = new AntiCheatingConfig();

    public static AntiCheatingConfig getInstance() {
        return INSTANCE;
    }

    /**
     * True when any of the device's risk flags is set.
     */
    public boolean checkInOut(boolean[] flags) {
        for (boolean flag : flags) {
            if (flag) {
                return true;
            }
        }
        return false;
    }
}
