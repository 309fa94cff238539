/*
 * Copies every top-level key of a JSON object into a map from network name to its value as a
 * string. A null object leaves the map empty.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * The ad networks' app ids, by network name.
 */
public class AppIdConfig {

    public final Map<String, String> appIds = new HashMap<>();

    public AppIdConfig(JSONObject json) {
        if (json == null) {
            return;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            appIds.put(key, json.optString(key));
        }
    }

    @Override
    public String toString() {
        // Prints the class name followed by the map's own form, such as AppIdConfig{a=1}.
        return "AppIdConfig" + appIds;
    }
}
