/*
 * On click, reports the ad as closed through onAdClosed and then finishes the reward activity, in
 * that order.
 */
package com.qc.sdk.media.widget;

import android.view.View;

public class FinishClickListener implements View.OnClickListener {

	public final QPortraitRewardActivity activity;

	public FinishClickListener(QPortraitRewardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onAdClosed();
		activity.finish();
	}
}
