package com.qc.sdk.media.widget;

import com.qc.sdk.image.QcImageView;

/**
 * For an ad without video, the loaded cover is the show: it sends the show and exposure reports
 * that onVideoStart sends for a video, once.
 */
public class CoverLoadListener implements QcImageView.LoadListener {

	public final InterstitialDialog dialog;

	public CoverLoadListener(InterstitialDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onLoaded() {
		if (dialog.firstStart) {
			dialog.reportShow();
			dialog.reportExposure();
			dialog.firstStart = false;
		}
	}

	@Override
	public void onFailed() {
	}
}
