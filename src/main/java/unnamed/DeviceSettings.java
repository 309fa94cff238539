/*
 * Reads and changes Android device settings: rotation, ringer volume, GPS, Wi-Fi, Bluetooth, sync,
 * haptics, brightness, screen timeout and mobile data. It works through the system Settings
 * tables, system services and, for mobile data, reflection on ConnectivityManager's internal
 * service. The constructor checks once for a light sensor and keeps the answer in hasLightSensor,
 * which both the auto-brightness getter and setter consult. The setters mostly return true when
 * the device is already in the requested state or lacks the hardware, and report failure by
 * returning false or printing the stack trace rather than throwing. Brightness is exposed as a 0
 * to 100 percentage, with -1 meaning automatic.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class DeviceSettings implements DeviceStateReader, SettingsHandler {
    public Context context;
    /**
     * Fixed at construction. When false, isAutoBrightnessActive always reports false and
     * setAutoBrightness writes nothing.
     */
    public boolean hasLightSensor = false;

    public DeviceSettings(Context context) {
        this.context = context;

        // A non-empty list of TYPE_LIGHT sensors is taken to mean automatic brightness is
        // possible.
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_LIGHT);
        hasLightSensor = sensors != null && sensors.size() > 0;
    }

    @Override
    public boolean isAutoRotateOn() {
        // A missing setting defaults to 0, so the method reports rotation as off.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 0;
    }

    @Override
    public boolean isVibrateOnRing() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only the exact value 1 counts as on. A missing setting reads as 0 and reports false.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 0) == 1;
    }

    @Override
    public boolean isVolumeOn() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only the ring stream is checked, so media volume has no effect on the result.
        int ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        return ringVolume != 0;
    }

    @Override
    public boolean isGpsEnabled() {
        return Settings.Secure.isLocationProviderEnabled(context.getContentResolver(), LocationManager.GPS_PROVIDER);
    }

    @Override
    public int getWifiState() {
        WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Without a Wi-Fi service the method returns WIFI_STATE_UNKNOWN, and the same value stands
        // if getWifiState throws.
        if (wifiMgr == null) {
            AdLogger.log("ey0", "not support WiFi");
            return WifiManager.WIFI_STATE_UNKNOWN;
        }

        int wifi = WifiManager.WIFI_STATE_UNKNOWN;
        try {
            wifi = wifiMgr.getWifiState();
        } catch (Exception e) {
            AdLogger.log(AdLogger.Level.ERROR, "ey0", "getWifiState  wifiMgr.getWifiState() Exception ", e);
        }
        return wifi;
    }

    @Override
    public int getBluetoothState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            return adapter.getState();
        } else {
            AdLogger.warn("ey0", " no bluetooth supported ");
            // Integer.MIN_VALUE marks a device with no Bluetooth adapter and differs from every
            // BluetoothAdapter state constant.
            return Integer.MIN_VALUE;
        }

    }

    /**
     * Returns true without acting when there is no adapter, or when the adapter is already on or
     * turning on (for enable) or off or turning off (for disable). Otherwise it returns the result
     * of the enable or disable request, and false if anything throws.
     */
    public boolean setBluetoothEnabled(boolean enable) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                AdLogger.warn("ey0", " not support bluetooth ");
                return true;
            }
            int bluetooth = adapter.getState();
            AdLogger.log("ey0", String.format("enableBluetooth: %s, bt state=%d", enable, bluetooth));
            if (enable && (bluetooth == BluetoothAdapter.STATE_ON || bluetooth == BluetoothAdapter.STATE_TURNING_ON)) {
                return true;
            }
            if (!enable && (bluetooth == BluetoothAdapter.STATE_OFF || bluetooth == BluetoothAdapter.STATE_TURNING_OFF)) {
                return true;
            }
            return enable ? adapter.enable() : adapter.disable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Mirrors setBluetoothEnabled: a missing Wi-Fi service, or a state already at or moving toward
     * the target, returns true. A failed state read leaves WIFI_STATE_UNKNOWN, which matches
     * neither target, so the change is still requested.
     */
    public boolean setWifiEnabled(boolean enable) {
        try {
            WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiMgr == null) {
                return true;
            }
            int wifi = WifiManager.WIFI_STATE_UNKNOWN;
            try {
                wifi = wifiMgr.getWifiState();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (enable && (wifi == WifiManager.WIFI_STATE_ENABLED || wifi == WifiManager.WIFI_STATE_ENABLING)) {
                return true;
            }
            if (!enable && (wifi == WifiManager.WIFI_STATE_DISABLED || wifi == WifiManager.WIFI_STATE_DISABLING)) {
                return true;
            }
            return wifiMgr.setWifiEnabled(enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isAutoSyncEnabled() {
        try {
            // Any exception while reading the master sync flag is reported as disabled.
            return ContentResolver.getMasterSyncAutomatically();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int getHapticFeedback() {
        try {
            // Without a default, getInt throws when the setting is absent, and the catch turns
            // that into -1.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED);
        } catch (Exception e) {
            return -1;
        }
    }

    public int getMobileDataState() {
        try {
            // Returns 1 for on, 0 for off and -1 when the mobile_data global setting does not
            // exist. setMobileDataEnabled treats -1 as unable to change.
            return Settings.Global.getInt(context.getContentResolver(), "mobile_data") != 0 ? 1 : 0;
        } catch (Settings.SettingNotFoundException e) {
            return -1;
        }
    }

    public boolean isSimReady() {
        // The SIM counts as ready unless its state is unknown, absent, or locked by PIN, PUK or
        // network. Other states, such as READY, pass.
        int simState = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
        return simState != TelephonyManager.SIM_STATE_UNKNOWN &&
                simState != TelephonyManager.SIM_STATE_ABSENT &&
                simState != TelephonyManager.SIM_STATE_PUK_REQUIRED &&
                simState != TelephonyManager.SIM_STATE_PIN_REQUIRED &&
                simState != TelephonyManager.SIM_STATE_NETWORK_LOCKED;
    }

    @Override
    public boolean isAirplaneModeOn() {
        // A missing setting reads as 0, meaning airplane mode is off.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    public final boolean isAutoBrightnessActive() {
        // 如果没有light sensor的话就不可能auto brightness
        if (!hasLightSensor) {
            return false;
        }
        try {
            // Throws SettingNotFoundException when the mode setting is absent, which is handled
            // below as not automatic.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            AdLogger.log(AdLogger.Level.DEBUG, "ey0", "ignore brightness errs", e);
            return false;
        }
    }

    public void setVibrateMode(int mode) {
        try {
            // Any mode other than VIBRATE_SETTING_OFF turns vibrate-when-ringing on. The same mode
            // is then applied to both the ringer and notification vibrate settings.
            if (mode == AudioManager.VIBRATE_SETTING_OFF) {
                Settings.System.putInt(context.getContentResolver(), "vibrate_when_ringing", 0);
            } else {
                Settings.System.putInt(context.getContentResolver(), "vibrate_when_ringing", 1);
            }

            AudioManager audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, mode);
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getBrightnessPercent() {
        // -1 signals automatic brightness, matching the -1 that setBrightness accepts to switch
        // automatic mode on.
        if (isAutoBrightnessActive()) {
            return -1;
        }

        // A missing setting reads as 0, giving 0 percent. Example of the final scaling: a raw 128
        // becomes 128 * 100 / 255 = 50 under integer division, and 255 becomes 100.
        int curr = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
        // MIUI V12 上固定返回 66
        if (AppContext.instance.isMiuiRom()) {
            // The version probe runs a shell command once and caches the result in
            // RomVersionInfo.isMiuiV12. Later calls reuse it.
            if (RomVersionInfo.isMiuiV12 == null) {
                // The MIUI version comes from the ro.miui.ui.version.name system property via a
                // getprop process. Only the first output line is kept.
                String version = null;
                BufferedReader reader = null;
                try {
                    Process process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
                    reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                    String line = reader.readLine();
                    reader.close();
                    version = line;
                } catch (IOException e) {
                    // 读取失败时按非 V12 处理
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // equalsIgnoreCase returns false for a null version, so empty output also caches
                // false and the probe is not repeated.
                RomVersionInfo.isMiuiV12 = "V12".equalsIgnoreCase(version);
            }
            if (RomVersionInfo.isMiuiV12) {
                return 66;
            }
        }
        //将[0~255]之间的亮度值变换成[0~100]的百分比
        return curr * 100 / 255;
    }

    public void setHapticFeedback(boolean enabled) {
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, enabled ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setScreenTimeout(int timeoutSecs) {
        try {
            // The argument is in seconds and is stored as milliseconds, so 30 becomes 30000.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeoutSecs * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getScreenTimeout() {
        // A missing setting reads as -1, and -1 / 1000 is 0 in integer division, so absence
        // reports 0 seconds. A stored 30000 reports 30.
        int timeoutMillis = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1);
        return timeoutMillis / 1000;
    }

    public final void setAutoBrightness(boolean enabled) {
        try {
            // Without a light sensor nothing is written.
            if (hasLightSensor) {
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                        enabled ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBrightness(int brightness) {
        try {
            // -1 requests automatic mode. Any other value is a percentage and first forces manual
            // mode. For example, 50 percent becomes 50 * 255 / 100 = 127.
            if (brightness == -1) {
                // 自动调节亮度
                if (!isAutoBrightnessActive()) {
                    setAutoBrightness(true);
                }
            } else {
                // 手动调节亮度
                if (isAutoBrightnessActive()) {
                    setAutoBrightness(false);
                }
                //将[0~100]的百分比变换成[0~255]之间的亮度值，
                brightness = (brightness * 255) / 100;
                AdLogger.log("ey0", "set brightness: " + brightness);
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean setMobileDataEnabled(boolean enable) {
        try {
            // Returns false without trying when airplane mode is on, no usable SIM is present or
            // the mobile_data setting is missing. It returns true early when data is already in
            // the requested state.
            if (isAirplaneModeOn()) {
                return false;
            }

            if (!isSimReady()) {
                return false;
            }

            int state = getMobileDataState();
            if (state == -1) {
                return false;
            }

            if (enable && state == 1) {
                AdLogger.log("ey0", "Mobile Data is already ON");
                return true;
            }

            if (!enable && state == 0) {
                AdLogger.log("ey0", "Mobile Data is already OFF");
                return true;
            }

            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                // The change goes through reflection: the private mService field of the
                // ConnectivityManager's runtime class is read, and its
                // setMobileDataEnabled(boolean) method is invoked. Any reflection failure is
                // printed, and the method falls through to return false.
                Class<?> conman = Class.forName(conn.getClass().getName());
                Field iConnectivityManagerField = conman.getDeclaredField("mService");
                iConnectivityManagerField.setAccessible(true);
                Object iConnectivityManager = iConnectivityManagerField.get(conn);
                Class<?> iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
                Method setMobileDataEnabled = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
                setMobileDataEnabled.setAccessible(true);
                setMobileDataEnabled.invoke(iConnectivityManager, enable);
                return true;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
