/*
 * Holds once more than threshold milliseconds of elapsed realtime separate now from the last
 * recorded active time, in either direction.
 */
package unnamed;

import android.os.SystemClock;

public class ElapsedTimeCondition extends ExpiryCondition {
    public ElapsedTimeCondition(Long threshold) {
        super(threshold);
    }

    @Override
    public boolean isExpired() {
        return Math.abs(SystemClock.elapsedRealtime() - RuntimeState.getInstance().lastActiveTime) > threshold.longValue();
    }
}
