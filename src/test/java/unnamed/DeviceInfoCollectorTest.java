/*
 * Checks that the collector writes language, region and time-zone fields into a JSON object while
 * the default zone is temporarily set to one with a half-hour offset.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCollectorTest {

    @Test
    public void fillsLocaleAndWholeHourTimezone() throws Exception {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            JSONObject json = new JSONObject();
            assertTrue(new DeviceInfoCollector(RuntimeEnvironment.getApplication()).fillDeviceInfo(json));
            assertEquals("en", json.getString("language"));
            // Kolkata is UTC+5:30, so tz_offset is 19800 seconds, while "timezone" keeps whole
            // hours: 19800 / 3600 = 5.5, truncated to 5.
            assertEquals(5, json.getInt("timezone"));
            assertEquals("Asia/Kolkata", json.getString("tz_name"));
            assertEquals(19800, json.getInt("tz_offset"));
            assertTrue(json.has("region"));
        } finally {
            // The default zone is JVM-wide, so it is restored in finally to keep it from leaking
            // into later tests.
            TimeZone.setDefault(saved);
        }
    }
}
