/*
 * Forwards each click on the view it is attached to, with that view, to the reward activity's
 * onRewardClick.
 */
package com.qc.sdk.media.widget;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {

	public final QPortraitRewardActivity activity;

	public ActionClickListener(QPortraitRewardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onRewardClick(v);
	}
}
