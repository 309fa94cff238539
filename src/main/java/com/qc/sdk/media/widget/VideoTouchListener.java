/*
 * Touch listener that returns true for every event, so the view it is set on consumes all touches
 * and none pass on.
 */
package com.qc.sdk.media.widget;

import android.view.MotionEvent;
import android.view.View;

public class VideoTouchListener implements View.OnTouchListener {

	public final QVideoController controller;

	public VideoTouchListener(QVideoController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event){
		return true;
	}

}
