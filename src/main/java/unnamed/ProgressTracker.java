/*
 * Holds an enabled flag, a set of progress listeners and a map of value statistics keyed by name.
 * The listener interface receives a single float progress.
 */
package unnamed;

import androidx.collection.ArraySet;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ProgressTracker {
    public boolean enabled = false;
    public final Set<ProgressListener> listeners = new ArraySet<>();
    public final Map<String, ValueStats> sources = new HashMap<>();

    public interface ProgressListener {
        void onProgress(float progress);
    }
}
