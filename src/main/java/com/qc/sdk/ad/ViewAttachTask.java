package com.qc.sdk.ad;

import android.widget.FrameLayout;

/**
 * Posted runnable that attaches the host to its container's context; it does nothing if the
 * container is null when it runs.
 */
public class ViewAttachTask implements Runnable {
    public final ActionBase host;

    public ViewAttachTask(ActionBase host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (this.host.container != null) {
            this.host.reportExposure(this.host.container.getContext());
        }
    }
}
