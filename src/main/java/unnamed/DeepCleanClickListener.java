/*
 * Handles taps on the deep-clean screen's action button according to the activity's state. In
 * SCAN_RESULT it reports an accelerate event when a reporter is configured, switches to
 * OPTIMIZING, starts the tetris view accelerating, registers the activity with its optimizer and
 * starts an OptimizeTask on the shared pool. In SCAN it defers to handleScanClick, and any other
 * state ignores the tap.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.clean.sdk.deep.BaseDeepClearUIActivity;
import com.clean.sdk.deep.TetrisSurfaceView;

public class DeepCleanClickListener implements View.OnClickListener {

    public final BaseDeepClearUIActivity activity;

    public DeepCleanClickListener(BaseDeepClearUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BaseDeepClearUIActivity.State state = this.activity.state;
        if (state == BaseDeepClearUIActivity.State.SCAN_RESULT) {
            EventReporter tracker = CleanSdkConfig.instance.eventReporter;
            if (tracker != null) {
                tracker.onEvent("deepclean", "accelerate_click");
            }
            this.activity.switchState(BaseDeepClearUIActivity.State.OPTIMIZING);
            TetrisSurfaceView tetrisView = this.activity.tetrisView;
            tetrisView.prepareAnimation();
            tetrisView.accelerating = true;
            Handler handler = tetrisView.handler;
            if (handler != null) {
                handler.sendEmptyMessage(100);
            }

            if (DeviceChecker.isSupported()) {
                // only reads the helper instance
                OptimizeHelper helper = OptimizeHelper.INSTANCE;
            }
            BaseDeepClearUIActivity current = this.activity;
            DeepCleanOptimizer optimizer = current.optimizer;
            // The contains check keeps repeated taps from registering the activity as a callback
            // twice.
            if (!optimizer.callbacks.contains(current)) {
                optimizer.callbacks.add(current);
            }

            // running is set before the task is queued, so a second tap while optimizing starts no
            // second OptimizeTask.
            if (!optimizer.running) {
                optimizer.running = true;
                ThreadPoolHolder.getInstance().executor.execute(new OptimizeTask(optimizer));
            }

            this.activity.optimizeStarted = true;
        } else if (state == BaseDeepClearUIActivity.State.SCAN) {
            this.activity.handleScanClick();
        }
    }

}
