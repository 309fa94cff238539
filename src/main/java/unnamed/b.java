package unnamed;

import android.text.TextUtils;

/**
 * Checks on device ids.
 */
public class b {

    /** A usable udid: not empty and not all zeros, which devices give for an unknown id. */
    public static boolean a_6(String udid) {
        return !TextUtils.isEmpty(udid) && !udid.matches("[0-]+");
    }

    public static boolean b(String first, String second) {
        return TextUtils.equals(first, second);
    }
}
