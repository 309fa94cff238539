/*
 * Describes an ad position as an enabled flag plus an ordered list of typed, weighted items. It is
 * built either from a single ad type with weight 1 or from a json object's "items" array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An ad position: the ad types it shows, each with a weight; the first item is the primary one.
 */
public class AdGroupConfig {

    public final boolean enabled;
    public final List<AdGroupItem> items = new ArrayList<>();

    /** a position that shows only this ad type */
    public AdGroupConfig(String type) {
        enabled = true;
        items.add(new AdGroupItem(type, 1));
    }

    public AdGroupConfig(JSONObject json) {
        // A json without "enabled" counts as enabled.
        enabled = json.optBoolean("enabled", true);
        JSONArray array = json.optJSONArray("items");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    // Array slots that are not objects are skipped; a missing type becomes an
                    // empty string and a missing weight becomes 0.
                    items.add(new AdGroupItem(item.optString("type"), item.optInt("weight")));
                }
            }
        }
    }

    /**
     * A json with no usable items gives an invalid position, even when it is enabled.
     */
    public boolean isValid() {
        return !items.isEmpty();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<AdGroupItem> getItems() {
        return items;
    }

    /**
     * Null for a position with no items.
     */
    public AdGroupItem getPrimaryItem() {
        return items.isEmpty() ? null : items.get(0);
    }

    public static class AdGroupItem {
        public final String type;
        public final int weight;

        public AdGroupItem(String type, int weight) {
            this.type = type;
            this.weight = weight;
        }

        public String getType() {
            return type;
        }
    }
}
