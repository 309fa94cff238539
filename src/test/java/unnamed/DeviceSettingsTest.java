/*
 * Tests the settings wrapper against Robolectric's system and global settings stores: setters are
 * checked by reading the stored raw values, and getters by writing raw values directly. Mobile
 * data is checked with a ready SIM, first with no stored value, then with each stored state, then
 * in airplane mode.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();
    private final DeviceSettings settings = new DeviceSettings(context);

    @Test
    public void togglesAreWrittenToTheSystemSettingsAndReadBack() throws Exception {
        settings.setScreenTimeout(30);
        settings.setBrightness(40);
        settings.setHapticFeedback(true);
        settings.setVibrateMode(AudioManager.VIBRATE_SETTING_ON);

        // The timeout is given in seconds and stored in milliseconds: 30 × 1000 = 30000.
        assertEquals(30000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(30, settings.getScreenTimeout());
        // Brightness is given as a percent and stored on a 0–255 scale: 40 × 255 / 100 = 102, and
        // reading back turns 102 into 40 again.
        assertEquals(102, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(40, settings.getBrightnessPercent());
        assertEquals(1, settings.getHapticFeedback());
        assertTrue(settings.isVibrateOnRing());
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1);
        assertTrue(settings.isAutoRotateOn());
    }

    @Test
    public void mobileDataFollowsItsSettingAndIsLeftAloneInAirplaneMode() {
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        // No "mobile_data" entry is stored yet, so the state reads -1 and a request to enable it
        // returns false.
        assertEquals(-1, settings.getMobileDataState());
        assertFalse(settings.setMobileDataEnabled(true));

        Settings.Global.putInt(resolver, "mobile_data", 1);
        assertEquals(1, settings.getMobileDataState());
        assertTrue(settings.setMobileDataEnabled(true));

        Settings.Global.putInt(resolver, "mobile_data", 0);
        assertEquals(0, settings.getMobileDataState());
        assertTrue(settings.setMobileDataEnabled(false));

        Settings.System.putInt(resolver, Settings.System.AIRPLANE_MODE_ON, 1);
        assertTrue(settings.isAirplaneModeOn());
        // With airplane mode on, the setter returns false even though false matches the stored
        // value 0.
        assertFalse(settings.setMobileDataEnabled(false));
    }
}
