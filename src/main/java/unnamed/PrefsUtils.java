/*
 * Reads and writes ints, longs and strings in SharedPreferences picked by file name. Every call
 * goes through AppContext.context, so it must be set before first use.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences by file name; a null file means the app's default preferences.
 */
public class PrefsUtils {

    /**
     * A null file gives the default preferences, and any other name opens that private file, so a
     * key written with null is not seen under a named file.
     */
    public static SharedPreferences getPreferences(String file) {
        if (file == null) {
            return PreferenceManager.getDefaultSharedPreferences(AppContext.context);
        }
        return AppContext.context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int def, String file) {
        return getPreferences(file).getInt(key, def);
    }

    public static long getLong(String key, long def, String file) {
        return getPreferences(file).getLong(key, def);
    }

    public static String getString(String key, String def, String file) {
        return getPreferences(file).getString(key, def);
    }

    /**
     * apply() writes to disk in the background, but a read right after already sees the new value
     * in memory.
     */
    public static void putInt(String key, int value, String file) {
        getPreferences(file).edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value, String file) {
        getPreferences(file).edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value, String file) {
        getPreferences(file).edit().putString(key, value).apply();
    }
}
