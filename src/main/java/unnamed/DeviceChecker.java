package unnamed;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/**
 * Whether the device lets the deep-clean speed-up work through the accessibility service.
 */
public class DeviceChecker {

    public static boolean isSupported() {
        AccessibilityManager manager = (AccessibilityManager) AppContext.context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled();
    }
}
