/*
 * Abstracts queries for device settings: booleans answer on/off switches, and ints give states,
 * levels, brightness percent and screen timeout as implementations define them.
 */
package unnamed;

/**
 * Reads the states of the device toggles.
 */
public interface DeviceStateReader {

    boolean isAutoRotateOn();

    boolean isVibrateOnRing();

    boolean isVolumeOn();

    boolean isGpsEnabled();

    int getWifiState();

    int getBluetoothState();

    boolean isAutoSyncEnabled();

    int getHapticFeedback();

    boolean isAirplaneModeOn();

    int getBrightnessPercent();

    int getScreenTimeout();
}
