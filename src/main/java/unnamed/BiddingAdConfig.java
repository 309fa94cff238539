/*
 * Parses the bidding JSON in one constructor pass. Each key of "configs" names an ad type whose
 * array becomes AdConfigItem entries in groupTable. "timeouts" and "alt_timeouts" become per-type
 * second counts in timeoutConfig. A missing section leaves its map empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The "biddingAdConfig": the bidding units per ad type and the comparison timeouts in seconds.
 */
public class BiddingAdConfig {

    public final GroupTable groupTable = new GroupTable();
    public final TimeoutConfig timeoutConfig = new TimeoutConfig();

    /**
     * The json argument is dereferenced at once, so it must be non-null. Every lookup below uses
     * opt calls, so a missing or mistyped key gives a default instead of an exception.
     */
    public BiddingAdConfig(JSONObject json) {
        JSONObject configs = json.optJSONObject("configs");
        if (configs != null) {
            Iterator<String> keys = configs.keys();
            while (keys.hasNext()) {
                String adType = keys.next();
                JSONArray array = configs.optJSONArray(adType);
                List<AdConfigItem> items = new ArrayList<>();
                // A value that is not an array gives null, which stops the loop at once. The ad
                // type still gets an entry, with an empty list.
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // Elements that are not objects are skipped. A missing platform_id gives 0,
                    // and a missing placement_id gives an empty placement id.
                    if (item != null) {
                        items.add(new AdConfigItem(item.optInt("platform_id"), item.optString("placement_id")));
                    }
                }
                groupTable.configs.put(adType, items);
            }
        }
        readSeconds(json.optJSONObject("timeouts"), timeoutConfig.timeouts);
        readSeconds(json.optJSONObject("alt_timeouts"), timeoutConfig.altTimeouts);
    }

    private static void readSeconds(JSONObject json, Map<String, Number> map) {
        if (json == null) {
            return;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optLong stores 0 for a value that cannot be read as a number. The result is boxed as
            // a Long behind the Number type.
            map.put(key, json.optLong(key));
        }
    }

    public static class GroupTable {
        public final Map<String, List<AdConfigItem>> configs = new HashMap<>();
    }

    public static class AdConfigItem {
        public final int platformId;
        public final String placementId;

        public AdConfigItem(int platformId, String placementId) {
            this.platformId = platformId;
            this.placementId = placementId;
        }
    }

    /**
     * Seconds a show-time load waits for bidding per ad type; altTimeouts for junk users.
     */
    public static class TimeoutConfig {
        public final Map<String, Number> timeouts = new HashMap<>();
        public final Map<String, Number> altTimeouts = new HashMap<>();
    }
}
