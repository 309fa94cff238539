package unnamed;

import android.graphics.Bitmap;

/**
 * Bitmap format an image request prefers when decoding.
 */
public enum na {
    PREFER_ARGB_8888(Bitmap.Config.ARGB_8888),
    PREFER_RGB_565(Bitmap.Config.RGB_565);

    public final Bitmap.Config config;

    na(Bitmap.Config config) {
        this.config = config;
    }
}
