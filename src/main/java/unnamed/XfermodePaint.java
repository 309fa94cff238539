/*
 * Paint that can install a PorterDuffXfermode for the given mode at construction, with or without
 * flags.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

import androidx.annotation.NonNull;

/**
 * 设置PorterDuffXfermode的paint
 */
public class XfermodePaint extends Paint {

    public XfermodePaint() {
    }

    public XfermodePaint(int flags) {
        super(flags);
    }

    public XfermodePaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    public XfermodePaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    /**
     * Overridden with an empty body, so any setTextLocales call leaves the paint's locales
     * unchanged.
     */
    @Override
    public void setTextLocales(@NonNull LocaleList locales) {
        // Intentionally left blank.
    }

}
