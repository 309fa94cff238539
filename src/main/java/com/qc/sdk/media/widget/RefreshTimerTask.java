/*
 * Runs on the Timer's thread and sends message 857 to the dialog's refresh handler, skipping runs
 * while that handler is null.
 */
package com.qc.sdk.media.widget;

import android.os.Handler;

import java.util.TimerTask;

public class RefreshTimerTask extends TimerTask {

	public final InterstitialDialog dialog;

	public RefreshTimerTask(InterstitialDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		Handler handler = dialog.refreshHandler;
		if (handler != null) {
			handler.sendEmptyMessage(857);
		}
	}
}
