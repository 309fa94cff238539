/*
 * Parses a JSON config into three per-channel integer CPM maps for bidding start, bidding trigger
 * and cache, and exposes getters that return a fixed default when a channel has no entry. The
 * constructor fills each map from its own optional nested object. A null JSON, or a section that
 * is missing or is not a JSON object, leaves that map empty. Two nested subclasses reuse this
 * parsing and then read one or two extra integers from the same top-level object.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 自定义广告cpm线阈值配置
 */
public class AdCpmThreshold {
    /** 各渠道的竞价开始阈值 */
    public final Map<String, Integer> biddingStartCpm = new HashMap<>();

    /** 各渠道的竞价触发阈值 */
    public final Map<String, Integer> biddingTriggerCpm = new HashMap<>();

    /** 各渠道的缓存阈值 */
    public final Map<String, Integer> cacheThresholdCpm = new HashMap<>();

    /**
     * Each section is read on its own. A key whose value cannot be read as an int is still stored,
     * using the same default its getter falls back to: -100 for start and 0 for trigger and cache.
     */
    public AdCpmThreshold(JSONObject json) {
        if (json == null) return;
        // 各渠道的竞价开始阈值
        JSONObject start = json.optJSONObject("bidding_start_cpm");
        if (start != null) {
            Iterator<String> keys = start.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                biddingStartCpm.put(key, start.optInt(key, -100));
            }
        }
        // 各渠道的竞价触发阈值
        JSONObject trigger = json.optJSONObject("bidding_trigger_cpm");
        if (trigger != null) {
            Iterator<String> keys = trigger.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                biddingTriggerCpm.put(key, trigger.optInt(key, 0));
            }
        }
        // 各渠道的缓存阈值
        JSONObject cache = json.optJSONObject("cache_threshold_cpm");
        if (cache != null) {
            Iterator<String> keys = cache.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                cacheThresholdCpm.put(key, cache.optInt(key, 0));
            }
        }
    }

    /**
     * For an unknown source, get returns null, and unboxing that null into the int result throws
     * NullPointerException. The catch turns this into -100. An absent channel and an unreadable
     * value therefore give the same result.
     */
    public int getBiddingStartCpm(String source) {
        try {
            return biddingStartCpm.get(source);
        } catch (Exception e) {
            return -100;
        }
    }

    /**
     * Uses the same lookup-with-fallback as getBiddingStartCpm, but an absent channel yields 0.
     */
    public int getBiddingTriggerCpm(String source) {
        try {
            return biddingTriggerCpm.get(source);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Uses the same lookup-with-fallback as getBiddingTriggerCpm, defaulting to 0.
     */
    public int getCacheThresholdCpm(String source) {
        try {
            return cacheThresholdCpm.get(source);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Thresholds for new users. It has the same three maps, plus new_user_time and
     * reward_video_switch_mode read from the top level of the same JSON. Both are 0 when absent or
     * when json is null.
     */
    public static class NewUserBiddingConfig extends AdCpmThreshold {
        /** 新用户时间阈值 */
        public int newUserTime;

        /** 激励视频切换模式 */
        public int rewardVideoSwitchMode;

        public NewUserBiddingConfig(JSONObject json) {
            super(json);
            if (json != null) {
                newUserTime = json.optInt("new_user_time", 0);
                rewardVideoSwitchMode = json.optInt("reward_video_switch_mode", 0);
            }
        }
    }

    /**
     * Thresholds for the gold time period. It has the same three maps, plus gold_time from the top
     * level, which is 0 when absent or when json is null.
     */
    public static class GoldTimeBiddingConfig extends AdCpmThreshold {
        /** 黄金时间段 */
        public int goldTime;

        public GoldTimeBiddingConfig(JSONObject json) {
            super(json);
            if (json != null) {
                goldTime = json.optInt("gold_time", 0);
            }
        }
    }
}
