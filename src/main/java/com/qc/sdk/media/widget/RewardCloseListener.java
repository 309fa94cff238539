/*
 * Reward close click: with config endCardType 0 it reports the close and finishes the activity;
 * otherwise, or with null ad or config, it shows the end card.
 */
package com.qc.sdk.media.widget;

import android.view.View;

public class RewardCloseListener implements View.OnClickListener {

	public final QPortraitRewardActivity activity;

	public RewardCloseListener(QPortraitRewardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (QPortraitRewardActivity.getRewardAd(activity) != null
				&& QPortraitRewardActivity.getRewardAd(activity).config != null
				&& QPortraitRewardActivity.getRewardAd(activity).config.endCardType == 0) {
			activity.onAdClosed();
			activity.finish();
		} else {
			QPortraitRewardActivity.showEndCardFrom(activity);
		}
	}
}
