package unnamed;

import android.text.TextUtils;

/**
 * Checks on device ids.
 */
public class UdidChecks {

    /** A usable udid: not empty and not all zeros, which devices give for an unknown id. */
    public static boolean isUsable(String udid) {
        return !TextUtils.isEmpty(udid) && !udid.matches("[0-]+");
    }

    public static boolean isSame(String first, String second) {
        return TextUtils.equals(first, second);
    }
}
