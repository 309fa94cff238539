/*
 * Single-method contract for starting something from a Context for a given AdRequest.
 */
package unnamed;

import android.content.Context;

public interface Launcher {
    void launch(Context context, AdRequest request);
}
