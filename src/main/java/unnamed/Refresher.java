package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Local store of the statistics: action counts waiting for upload, and the last upload time that
 * StatisticsUploader writes to "wx_qdas_time".
 */
public class Refresher {

    private static final String EVENTS_FILE = "wx_qdas_events";

    private static final String TIME_FILE = "wx_qdas_time";

    public static synchronized void save(Context context, String action) {
        SharedPreferences sp = context.getSharedPreferences(EVENTS_FILE, Context.MODE_PRIVATE);
        sp.edit().putInt(action, sp.getInt(action, 0) + 1).apply();
    }

    public static long getLong(Context context, String key) {
        return context.getSharedPreferences(TIME_FILE, Context.MODE_PRIVATE).getLong(key, 0L);
    }

    public static Map<String, ?> getAll(Context context) {
        return context.getSharedPreferences(EVENTS_FILE, Context.MODE_PRIVATE).getAll();
    }

    /**
     * Called once the counts went out: they are cleared so the next batch starts from zero.
     */
    public static synchronized void refresh(Context context) {
        context.getSharedPreferences(EVENTS_FILE, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
