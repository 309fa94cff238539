package unnamed;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public class FlymeVersionInfo extends RomVersionInfo {

    @Override
    @Nullable
    public String getVersion() {
        // The result is cached after the first call that yields non-null.
        if (version == null) {
            // The ro.flyme.version.id property comes first; if it is empty, Build.DISPLAY is used.
            version = TextUtils.isEmpty(version = CollectionUtils.getSystemProperty("ro.flyme.version.id")) ? Build.DISPLAY : version;
        }
        return version;
    }

    @Override
    public int getSourceType() {
        return 6;
    }
}
