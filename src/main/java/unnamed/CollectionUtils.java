package unnamed;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small helpers of the ad layer: empty checks, day keys, screen sizes, files and system
 * properties.
 */
public class CollectionUtils {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * The day key, such as "2024-05-01", in the local time zone.
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /**
     * Calendar days, in the local time zone, from the given time to now: 0 for any time today.
     */
    public static long daysSince(long time) {
        long now = System.currentTimeMillis();
        TimeZone zone = TimeZone.getDefault();
        return Math.floorDiv(now + zone.getOffset(now), DAY) - Math.floorDiv(time + zone.getOffset(time), DAY);
    }

    public static Activity getTopActivity() {
        AppContext context = AppContext.instance;
        if (context == null || context.topActivity == null) {
            return null;
        }
        return context.topActivity.get();
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void createDirs(String path) {
        if (path != null) {
            new File(path).mkdirs();
        }
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static void deleteFile(File file) {
        if (file == null) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * Reads an android.os.SystemProperties value; "" when it is unset or cannot be read.
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
