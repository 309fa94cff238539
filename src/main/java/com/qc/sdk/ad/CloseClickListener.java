package com.qc.sdk.ad;

import android.app.Activity;
import android.view.View;

/**
 * Finishes the host's current activity; a click with no activity does nothing.
 */
public class CloseClickListener implements View.OnClickListener {
    public final H5Page host;

    public CloseClickListener(H5Page host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Activity activity = host.activity;
        if (activity != null)
            activity.finish();
    }
}
