/*
 * Mirrors download progress broadcasts into an H5Page's progress bar. register and unregister pair
 * through the registered flag, and while registered each broadcast on the download callback action
 * sets the bar's progress and then shows or hides the bar.
 */
package com.qc.sdk.mc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.qc.sdk.ad.H5Page;

/**
 * Shows the progress of a download started from the web screen in the page's progress bar.
 */
public class QH5Receiver extends BroadcastReceiver {
    public final H5Page page;
    public boolean registered;

    public QH5Receiver(H5Page page) {
        this.page = page;
    }

    public void register() {
        // Registration needs the page's activity; with none, the flag stays false and a later call
        // can retry.
        if (!registered && page.activity != null) {
            page.activity.registerReceiver(this, new IntentFilter("com.qc.sdk.qm.dl.CALLBACK"));
            registered = true;
        }
    }

    public void unregister() {
        if (registered && page.activity != null) {
            page.activity.unregisterReceiver(this);
        }
        // Cleared even when the activity is gone, so register can run again afterwards.
        registered = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (page.progressBar == null) {
            return;
        }
        // 4 is downloading; any other status ends the bar
        boolean running = intent.getIntExtra("status", 0) == 4;
        page.progressBar.setProgress(intent.getIntExtra("progress", 0));
        page.progressBar.setVisibility(running ? View.VISIBLE : View.GONE);
    }
}
