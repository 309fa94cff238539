package unnamed;

import com.clean.sdk.deep.BaseDeepClearUIActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The deep-clean speed-up: cleans what the last scan found and tells the screens waiting for it.
 * One optimize task runs at a time.
 */
public class DeepCleanOptimizer extends ScanState {
    public static final DeepCleanOptimizer INSTANCE = new DeepCleanOptimizer();

    public final List<BaseDeepClearUIActivity> callbacks = new ArrayList<>();
    public volatile boolean running;
}
