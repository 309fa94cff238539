// Stand-in for the clean SDK's deep-clean speed-up task: deletes the files the optimizer's last scan
// found, then tells the waiting screens on the main thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.clean.sdk.deep.BaseDeepClearUIActivity;

import java.io.File;

public class OptimizeTask implements Runnable {
    public final DeepCleanOptimizer optimizer;

    public OptimizeTask(DeepCleanOptimizer optimizer) {
        this.optimizer = optimizer;
    }

    @Override
    public void run() {
        long freed = 0;
        ScanResult result = optimizer.result;
        if (result != null) {
            for (File file : result.files) {
                long size = file.length();
                if (file.delete()) {
                    freed += size;
                }
            }
        }
        final long cleaned = freed;
        new Handler(Looper.getMainLooper()).post(() -> {
            optimizer.running = false;
            for (BaseDeepClearUIActivity activity : optimizer.callbacks) {
                activity.onOptimizeFinished(cleaned);
            }
            optimizer.callbacks.clear();
        });
    }
}
