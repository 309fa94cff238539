package unnamed;

import com.qc.sdk.ad.EventSender;

/**
 * 超时设置
 * Timeout settings
 */

public class TimeoutConfig {

    public static TimeoutConfig instance;
    public EventSender sender;
    public ConfigStorage storage;
    public TimeoutListener timeoutListener;

    public boolean enabled;
    public long timeout;

    public TimeoutConfig(boolean enabled, ConfigStorage storage, long timeout, EventSender sender, TimeoutListener timeoutListener, TimeoutConfig.Builder builder) {
        this.enabled = enabled;
        this.storage = storage;
        this.timeout = timeout;
        this.timeoutListener = timeoutListener;
        this.sender = sender;
    }

    /**
     * A non-positive timeout falls back to 10 minutes, that is 10 * 60 * 1000 = 600000 ms.
     */
    public long getTimeout() {
        long result;
        if (this.timeout > 0) {
            result = timeout;
        } else {
            long minutes = 10;
            result = minutes * 60 * 1000;  // minutes * 60 * 1000
        }
        return result;
    }

    /**
     * What the SDK's init builder hands on with the settings; the constructor takes it and keeps
     * nothing of it.
     */
    public static class Builder {
    }
}
