/*
 * Wraps a single mutable Context reference so it can be passed around and swapped in one place.
 */
package unnamed;

import android.content.Context;

public class ContextHolder {
    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
