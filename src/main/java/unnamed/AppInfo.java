package unnamed;

import android.os.Build;

import java.nio.charset.StandardCharsets;

/**
 * The device details the statistics upload sends, encoded, as m1.
 */
public class AppInfo {

    public static byte[] getInfo() {
        return (Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE).getBytes(StandardCharsets.UTF_8);
    }
}
