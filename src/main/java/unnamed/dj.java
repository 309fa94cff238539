package unnamed;

import android.os.Looper;

/**
 * Thread checks for image requests.
 */
public final class dj {

    /**
     * Returns true off the main thread.
     */
    public static boolean b() {
        return Looper.myLooper() != Looper.getMainLooper();
    }

    /**
     * Throws unless called on the main thread.
     */
    public static void a() {
        if (b()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }
}
