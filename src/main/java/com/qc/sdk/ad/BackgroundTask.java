/*
 * Task run for a TaskBase owner: it marks the owner as started, drops the thread to background
 * priority, then passes doInBackground's result to TaskBase.finish and returns that.
 */
package com.qc.sdk.ad;

import android.os.Process;

public class BackgroundTask extends TaskBase.Task {
    public final TaskBase owner;
    public BackgroundTask(final TaskBase owner) {
        super(null);
        this.owner = owner;
    }

    @Override
    public Object call() {
        TaskBase.started(owner).set(true);
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        return TaskBase.finish(owner, owner.doInBackground(args));
    }
}
