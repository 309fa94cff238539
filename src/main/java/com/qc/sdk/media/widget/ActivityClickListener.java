/*
 * Click listener that hands the clicked view straight to QPortraitRewardActivity.onRewardClick,
 * with no handling of its own.
 */
package com.qc.sdk.media.widget;

import android.view.View;

public class ActivityClickListener implements View.OnClickListener {

	public final QPortraitRewardActivity activity;

	public ActivityClickListener(QPortraitRewardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onRewardClick(v);
	}
}
