/*
 * Runnable holding a QWebView reference, whose run method has an empty body.
 */
package com.qc.sdk.media.widget;

public class MotionUpdateRunnable implements Runnable {

	public final QWebView view;

	public MotionUpdateRunnable(QWebView view) {
		this.view = view;
	}

	@Override
	public void run() {
	}
}
