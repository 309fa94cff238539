package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers that log instead of throwing.
 */
public final class JsonUtils {

    public static void putString(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            AdLogger.error("JsonUtils", e);
        }
    }
}
