package unnamed;

import org.json.JSONObject;

/**
 * The "adExtraConfig" switches. A null json gives the defaults.
 */
public class AdSwitchConfig {
    /** 采样率 */
    public final double sampleRate;
    public final boolean preloadEnabled;
    public final boolean cacheEnabled;
    /** with a cached ad, still load and take a higher-cpm one */
    public final boolean preferHigherCpm;
    public final boolean disabled;
    public final boolean spamFilterEnabled;
    public final boolean showRewardCloseView;
    public final boolean showAdName;
    /** preloads allowed per day */
    public final int cacheTimes;
    public final int maxLoadCount;
    public final int closeDelaySeconds;
    /** junk users load only the last groups */
    public final int lastGroupCount;
    public final long splashEffectiveTime;
    public final long commonEffectiveTime;
    public final long splashDelay;
    public final long delay;
    public final long frontTimeout;
    public final long backTimeout;
    /** per network daily cpm cap for unattributed users, such as {"csj": 2.5} */
    public final JSONObject cpmConfigJson;

    public AdSwitchConfig(JSONObject json) {
        JSONObject obj = (json == null) ? new JSONObject() : json;
        sampleRate = obj.optDouble("sample_rate", 0);
        preloadEnabled = obj.optBoolean("preload_enabled");
        cacheEnabled = obj.optBoolean("cache_enabled");
        preferHigherCpm = obj.optBoolean("prefer_higher_cpm");
        disabled = obj.optBoolean("disabled");
        spamFilterEnabled = obj.optBoolean("spam_filter_enabled");
        showRewardCloseView = obj.optBoolean("show_reward_close_view");
        showAdName = obj.optBoolean("show_ad_name");
        cacheTimes = obj.optInt("cache_times");
        maxLoadCount = obj.optInt("max_load_count", 3);
        closeDelaySeconds = obj.optInt("close_delay_seconds");
        lastGroupCount = obj.optInt("last_group_count");
        splashEffectiveTime = obj.optLong("splash_effective_time");
        commonEffectiveTime = obj.optLong("common_effective_time");
        splashDelay = obj.optLong("splash_delay");
        delay = obj.optLong("delay");
        frontTimeout = obj.optLong("front_timeout", 1000L);
        backTimeout = obj.optLong("back_timeout", 2000L);
        cpmConfigJson = obj.optJSONObject("cpm_config");
    }
}
