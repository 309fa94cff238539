/*
 * Measures time on the boot-based realtime clock in nanoseconds and converts spans to
 * milliseconds: 2,500,000 ns gives 2.5 ms.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.SystemClock;

public final class TimeUtils {
    public static final double NANOS_TO_MILLIS = 1.0 / Math.pow(10, 6);

    @TargetApi(17)
    public static long nowNanos() {
        return SystemClock.elapsedRealtimeNanos();
    }

    public static double elapsedMillis(long startNanos) {
        return (nowNanos() - startNanos) * NANOS_TO_MILLIS;
    }
}
