/*
 * Fills a JSON object with the device's language, region and time-zone fields for the
 * DeviceInfoLoader base, and always reports success.
 */
package unnamed;

import android.content.Context;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoCollector extends DeviceInfoLoader {

    public final Context context;

    public DeviceInfoCollector(Context context) {
        super(true, true);
        this.context = context;
    }

    @Override
    public boolean fillDeviceInfo(JSONObject json) throws JSONException {
        JsonUtils.putString(json, "language", context.getResources().getConfiguration().locale.getLanguage());
        // Raw offset in whole hours, truncated toward zero: +5:30 gives 19800000 / 3600000 = 5.
        // The next line clamps the value to -12..12.
        int timezone = TimeZone.getDefault().getRawOffset() / 3600000;
        json.put("timezone", timezone < -12 ? -12 : timezone > 12 ? 12 : timezone);
        JsonUtils.putString(json, "region", Locale.getDefault().getCountry());
        Calendar c = Calendar.getInstance();
        TimeZone tz = c.getTimeZone();
        JsonUtils.putString(json, "tz_name", tz.getID());
        // Unlike timezone, this offset includes daylight saving at the current instant and is
        // given in seconds.
        json.put("tz_offset", tz.getOffset(System.currentTimeMillis()) / 1000);
        return true;
    }
}
