package unnamed;

import androidx.annotation.Nullable;

/**
 * Version of the vendor ROM the device runs; one subclass per vendor.
 */
public abstract class RomVersionInfo {

    /** Whether the MIUI ROM is V12; null until it has been probed. */
    public static Boolean isMiuiV12;

    public String version;

    @Nullable
    public abstract String getVersion();

    public abstract int getSourceType();
}
