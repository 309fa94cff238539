package unnamed;

/**
 * Changes the device toggles; each setter catches its own failures.
 */
public interface SettingsHandler {

    boolean setWifiEnabled(boolean enable);

    boolean setBluetoothEnabled(boolean enable);

    boolean setMobileDataEnabled(boolean enable);

    void setBrightness(int brightness);

    void setAutoBrightness(boolean enabled);

    void setScreenTimeout(int timeoutSecs);

    void setHapticFeedback(boolean enabled);

    void setVibrateMode(int mode);
}
