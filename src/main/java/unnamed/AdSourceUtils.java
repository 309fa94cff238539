package unnamed;

/**
 * Helpers for GroMore, which serves ads of the other networks: the network behind a GroMore ad,
 * and whether the GroMore SDK is ready.
 */
public class AdSourceUtils {

    /** set once the GroMore SDK is initialised */
    public static volatile boolean available;

    public static boolean isAvailable() {
        return available;
    }

    /**
     * The sdk id of a GroMore network name; 0 for an unknown one.
     */
    public static int getPlatformId(String source) {
        if (source == null) {
            return 0;
        }
        switch (source) {
            case "pangle":
                return 1;
            case "gdt":
                return 2;
            case "baidu":
                return 3;
            case "ks":
                return 4;
            default:
                return 0;
        }
    }

    public static void logMessage(String msg) {
        AdLogger.log("gromore", msg);
    }
}
