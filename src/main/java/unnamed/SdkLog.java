package unnamed;

/**
 * Log of the statistics: a message at a level (1 info, 2 debug), or a message about an address.
 */
public class SdkLog {

    private static final String TAG = "SdkLog";

    public static void log(int level, String msg) {
        AdLogger.log(TAG, level, ": ", msg);
    }

    public static void log(String address, String msg) {
        AdLogger.log(TAG, msg, ": ", address);
    }
}
