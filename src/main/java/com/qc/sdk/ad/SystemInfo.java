package com.qc.sdk.ad;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Low-level device stamps for the device fingerprint.
 */
public class SystemInfo {

    public static String readBootId() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/sys/kernel/random/boot_id"))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }

    /** Last change time of the data directory, in seconds. */
    public static String getDataDirStamp() {
        return String.valueOf(Environment.getDataDirectory().lastModified() / 1000);
    }

    public static String getVendorId() {
        return Build.HARDWARE;
    }

    /** Version of the phone maker's app store, "" when none is installed. */
    public static String getMarketVersion(Context context) {
        String[] markets = {"com.huawei.appmarket", "com.xiaomi.market", "com.heytap.market", "com.oppo.market", "com.bbk.appstore"};
        for (String market : markets) {
            try {
                return context.getPackageManager().getPackageInfo(market, 0).versionName;
            } catch (Exception ignored) {
            }
        }
        return "";
    }
}
