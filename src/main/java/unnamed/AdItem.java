package unnamed;

import org.json.JSONObject;

/**
 * One entry of a waterfall group: ad unit id, position id, level ("B1" to "B3"), network and
 * price. A null json gives an empty entry.
 */
public class AdItem {

    private final String id;
    private final String posId;
    private final String level;
    public final int sdkId;
    public final int cpm;
    /** the same unit of the same network has the same key */
    public final String key;

    public AdItem(JSONObject json) {
        JSONObject obj = (json == null) ? new JSONObject() : json;
        id = obj.optString("id");
        posId = obj.optString("pos_id");
        level = obj.optString("level");
        sdkId = obj.optInt("sdk");
        cpm = obj.optInt("cpm");
        key = sdkId + "_" + id;
    }

    public String getId() {
        return id;
    }

    public String getPosId() {
        return posId;
    }

    public String getLevel() {
        return level;
    }
}
