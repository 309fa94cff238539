/*
 * Exponential low-pass filter for 3D vector samples, keeping the smoothed value in filteredValue.
 * The first sample is taken as is. Each later sample is blended in with a weight derived from the
 * elapsed time and the time constant.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class SmoothingFilter {
    public static final double NANOS_TO_SECONDS = 1.0 / TimeUnit.NANOSECONDS.convert(1, TimeUnit.SECONDS);

    public final double timeConstant;
    public final Vector3 filteredValue = new Vector3();
    public final Vector3 increment = new Vector3();
    public long lastTimestamp;
    public int sampleCount;

    public SmoothingFilter(double cutoffFrequency) {
        // Time constant RC = 1 / (2π·fc), so a 1 Hz cutoff gives about 0.159 seconds.
        this.timeConstant = 1.0 / (2 * Math.PI * cutoffFrequency);
    }

    public final void addSample(Vector3 value, long timestamp, double samplePeriod) {
        sampleCount++;

        if (sampleCount == 1) {
            filteredValue.set(value);
        } else {
            // The timestamp gap in nanoseconds is converted to seconds and multiplied by
            // samplePeriod. Then alpha = dt / (RC + dt), so with dt and RC both 0.159 the new
            // sample gets weight 0.5.
            double time = samplePeriod * (timestamp - lastTimestamp) * NANOS_TO_SECONDS;
            double alpha = time / (timeConstant + time);
            filteredValue.scale(1 - alpha);
            increment.set(value);
            increment.scale(alpha);
            filteredValue.set(filteredValue.x + increment.x, filteredValue.y + increment.y,
                    filteredValue.z + increment.z);
        }

        lastTimestamp = timestamp;
    }
}
