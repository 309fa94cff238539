/*
 * Reads an icon entry from a JSON object into a type, an icon URL and a jump URL, with a readable
 * toString.
 */
package unnamed;

import org.json.JSONObject;

public class IconOnTopData {

    public int type;
    public String iconUrl;
    public String jumpUrl;

    public IconOnTopData(JSONObject obj) {
        // A null object leaves type at 0 and both URLs null; missing keys give type -1 and empty
        // strings.
        if (obj == null) {
            return;
        }
        type = obj.optInt("type", -1);
        iconUrl = obj.optString("icon_url");
        jumpUrl = obj.optString("jump_url");
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "IconOnTopOfMainPageData{" +
                "type=" + type +
                ", iconUrl='" + iconUrl + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                '}';
    }
}
