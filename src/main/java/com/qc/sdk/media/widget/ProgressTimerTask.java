/*
 * Timer task that, on each run, sends empty message 857 to the reward activity's handler, skipping
 * the send while that handler is null.
 */
package com.qc.sdk.media.widget;

import android.os.Handler;

import java.util.TimerTask;

public class ProgressTimerTask extends TimerTask {

	public final QPortraitRewardActivity activity;

	public ProgressTimerTask(QPortraitRewardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Handler handler = activity.handler;
		if (handler != null) {
			handler.sendEmptyMessage(857);
		}
	}
}
