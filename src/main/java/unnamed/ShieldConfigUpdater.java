/*
 * Records when the shield config was last requested, then fetches the "shieldAdConfig" entry. On
 * success it turns each JSON key into an int ad-source id mapped to its int value, and runs a
 * ShieldRefreshTask that applies the result to AbTestManager's instance.
 */
package unnamed;

import android.util.SparseIntArray;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Iterator;

/**
 * Fetches the ad-source shield config ({"sdk id": nonzero to shield}) and merges it into
 * AbTestManager's current result.
 */
public class ShieldConfigUpdater {

    public static void update() {
        // The time is stored before the request is sent, so a failed fetch still counts as an
        // update.
        PrefsUtils.putLong("com.talrobex.ad.shield.shieldadconfig_time", System.currentTimeMillis(), null);
        ConfigFetcher.fetch(Collections.<BaseConfigRequest>singletonList(new BaseConfigRequest() {
            @Override
            public String getConfigName() {
                return "shieldAdConfig";
            }

            @Override
            public boolean onResult(boolean success, JSONObject res) {
                // Returning false reports the result as unused, and nothing in AbTestManager
                // changes.
                if (!success || res == null) {
                    return false;
                }
                ShieldAdSource source = new ShieldAdSource();
                SparseIntArray adSources = source.adSources;
                for (Iterator<String> keys = res.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // For {"4": 1}, id 4 maps to 1. A key that is not an integer makes parseInt
                    // throw, and optInt gives 0 for a value that is not a number.
                    adSources.put(Integer.parseInt(key), res.optInt(key));
                }
                // Runs at once on the thread that delivers the result, not on a separate executor.
                new ShieldRefreshTask(AbTestManager.instance, source).run();
                return true;
            }
        }));
    }
}
