package unnamed;

import android.os.Looper;

/**
 * Thread checks for image requests.
 */
public final class ThreadUtil {

    /**
     * Returns true off the main thread.
     */
    public static boolean isOnBackgroundThread() {
        return Looper.myLooper() != Looper.getMainLooper();
    }

    /**
     * Throws unless called on the main thread.
     */
    public static void assertMainThread() {
        if (isOnBackgroundThread()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }
}
