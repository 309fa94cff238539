/*
 * Timer task that, on each run, posts message 67 to the controller's handler. This moves the tick
 * off the timer thread and onto that handler's thread, and nothing is sent while the handler is
 * null.
 */
package com.qc.sdk.media.widget;

import java.util.TimerTask;

public class TickTask extends TimerTask {

    public final AppDownloadController owner;

    public TickTask(AppDownloadController appDownloadController) {
        this.owner = appDownloadController;
    }

    @Override
    public void run() {
        if (AppDownloadController.getHandler(owner) != null) {
            AppDownloadController.getHandler(owner).sendEmptyMessage(67);
        }
    }
}
