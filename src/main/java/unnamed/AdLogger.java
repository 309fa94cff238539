/*
 * Writes ad-layer messages to the Android log. The varargs form joins its parts at debug level;
 * the levelled form picks Log.e, Log.w or Log.d by level.
 */
package unnamed;

import android.util.Log;

/**
 * Log helper of the ad layer. The plain form joins every message part into one line.
 */
public class AdLogger {

    public enum Level {
        DEBUG, WARN, ERROR
    }

    public static void log(String tag, Object... msg) {
        // Parts go through StringBuilder.append with no separators, so ("a", 1) logs "a1" and a
        // null part shows as "null".
        StringBuilder sb = new StringBuilder();
        for (Object part : msg) {
            sb.append(part);
        }
        Log.d(tag, sb.toString());
    }

    public static void log(Level level, String tag, String msg, Throwable t) {
        switch (level) {
            case ERROR:
                Log.e(tag, msg, t);
                break;
            case WARN:
                Log.w(tag, msg, t);
                break;
            // DEBUG falls through to Log.d here.
            default:
                Log.d(tag, msg, t);
                break;
        }
    }

    public static void warn(String tag, String msg) {
        log(Level.WARN, tag, msg, null);
    }

    public static void error(String tag, Throwable t) {
        // Passes no message of its own, only the throwable.
        log(Level.ERROR, tag, null, t);
    }
}
