/*
 * Forwards each tracked event name and parameter string to the event reporter held by
 * CleanSdkConfig.instance.
 */
package unnamed;

import java.util.HashMap;

public class AnalyticsTracker implements EventTracker {
    public static AnalyticsTracker INSTANCE;

    public AnalyticsTracker() {
        new HashMap<>();
    }

    @Override
    public void trackEvent(String str, String params) {
        CleanSdkConfig.instance.eventReporter.onEvent(str, params);
    }
}
