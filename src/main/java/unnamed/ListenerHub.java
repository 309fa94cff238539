package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

/**
 * Statistics client: collects action counts and posts them, with the app's key, version, sdk id
 * and the encrypted and clear info, to plogUrl; send() tells its listener whether they got there.
 */
public class ListenerHub {

    public final Context context;
    public final JSONObject payload = new JSONObject();
    public final JSONArray events = new JSONArray();
    public String updateUrl;
    public String plogUrl;

    public ListenerHub(Context context, String appKey, String version, String sdkId,
                       HashMap<String, String> encryptInfo, HashMap<String, String> clearInfo) {
        this.context = context;
        try {
            payload.put("appkey", appKey).put("ver", version).put("sdkid", sdkId)
                    .put("encrypt", new JSONObject(encryptInfo)).put("clear", new JSONObject(clearInfo)).put("events", events);
        } catch (JSONException e) {
            AdLogger.error("ListenerHub", e);
        }
    }

    public void add(String action, HashMap<String, String> attributes, int count) {
        try {
            JSONObject event = new JSONObject().put("action", action).put("count", count);
            if (attributes != null) {
                event.put("attributes", new JSONObject(attributes));
            }
            events.put(event);
        } catch (JSONException e) {
            AdLogger.error("ListenerHub", e);
        }
    }

    /**
     * Posts the collected events (blocking).
     */
    public void send(ConnectivityWatcher.Listener listener) {
        String answer = HttpUtils.request(1, plogUrl, Collections.singletonMap("Content-Type", "application/json"),
                payload.toString().getBytes(StandardCharsets.UTF_8));
        listener.onStateChanged(answer != null);
    }

    /**
     * A random id made on first use and kept for the install.
     */
    public static synchronized String getUuid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("qdas_uuid", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
