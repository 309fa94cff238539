package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The "frontAdTypeConfig": how many waterfall groups a show-time load tries per ad type, for gold
 * time, new users and other users; the failure limit per ad type and position; when the failure
 * counts are reset; how many groups one request merges. A null json gives no limits.
 */
public class AdConfigFilter {
    public final Map<String, Integer> goldRule;
    public final Map<String, Integer> newUserRule;
    public final Map<String, Integer> oldUserRule;
    /** ad type to position id to the failures after which an ad id is skipped; 0 is no limit */
    public final Map<String, Map<String, Integer>> maxFailedCounts = new HashMap<>();
    public final int resetIntervalHours;
    public final int mergeCount;

    public AdConfigFilter(JSONObject json) {
        JSONObject obj = (json == null) ? new JSONObject() : json;
        goldRule = toMap(obj.optJSONObject("gold"));
        newUserRule = toMap(obj.optJSONObject("new_user"));
        oldUserRule = toMap(obj.optJSONObject("old_user"));
        JSONObject fail = obj.optJSONObject("max_failed_count");
        if (fail != null) {
            Iterator<String> keys = fail.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                maxFailedCounts.put(key, toMap(fail.optJSONObject(key)));
            }
        }
        resetIntervalHours = obj.optInt("reset_interval_hours");
        mergeCount = obj.optInt("merge_count", 1);
    }

    private static Map<String, Integer> toMap(JSONObject json) {
        Map<String, Integer> map = new HashMap<>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optInt(key));
            }
        }
        return map;
    }

    /**
     * The first groups the rule allows for the ad type; all of them when it sets no count.
     */
    public List<List<AdItem>> filter(Map<String, Integer> rule, String adType, List<List<AdItem>> groups) {
        Integer count = rule.get(adType);
        if (count == null || count <= 0 || count >= groups.size()) {
            return groups;
        }
        return groups.subList(0, count);
    }

    /**
     * Without a config a show-time load tries every group.
     */
    public static List<List<AdItem>> defaultFilter(List<List<AdItem>> groups) {
        return groups;
    }

    public int getMaxFailedCount(String adType, String posId) {
        Map<String, Integer> counts = maxFailedCounts.get(adType);
        Integer count = (counts == null) ? null : counts.get(posId);
        return (count == null) ? 0 : count;
    }
}
