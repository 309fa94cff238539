/*
 * Holds three double components that can be copied from another vector or scaled in place by a
 * single factor.
 */
package unnamed;

/**
 * A 3-axis value.
 */
public class Vector3 {
    public double x;
    public double y;
    public double z;

    public void set(Vector3 other) {
        set(other.x, other.y, other.z);
    }

    public void set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void scale(double factor) {
        x *= factor;
        y *= factor;
        z *= factor;
    }
}
