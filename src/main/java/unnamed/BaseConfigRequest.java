package unnamed;

import org.json.JSONObject;

/**
 * One remote config to fetch: its name, and what to do with the answer.
 */
public abstract class BaseConfigRequest {

    public abstract String getConfigName();

    public abstract boolean onResult(boolean success, JSONObject res);
}
