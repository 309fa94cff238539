package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Fetches remote configs by name from the config server (GET baseUrl/name, a JSON object) and
 * hands each answer to its request, in list order, on ThreadRunner.
 */
public class ConfigFetcher {

    /** the config server; the host sets it at start */
    public static volatile String baseUrl = "";

    public static void fetch(final List<BaseConfigRequest> requests) {
        ThreadRunner.run(new Runnable() {
            @Override
            public void run() {
                for (BaseConfigRequest request : requests) {
                    JSONObject res = null;
                    String answer = TextUtils.isEmpty(baseUrl) ? null
                            : HttpUtils.request(0, baseUrl + "/" + request.getConfigName(), null, null);
                    try {
                        res = (answer == null) ? null : new JSONObject(answer);
                    } catch (JSONException e) {
                        AdLogger.error("ConfigFetcher", e);
                    }
                    request.onResult(res != null, res);
                }
            }
        });
    }
}
