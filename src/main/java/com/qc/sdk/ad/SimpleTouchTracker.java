/*
 * Tracks touches on a view. Each MotionEvent is passed with the tracker's mode and the given width
 * and height to TouchUpdater.update, and the returned TouchPoint becomes the new state. If update
 * ever returns null, later track calls do nothing.
 */
package com.qc.sdk.ad;

import android.view.MotionEvent;
import android.view.View;

import com.qc.sdk.c.TouchPoint;

public class SimpleTouchTracker implements TouchListener {
    public TouchPoint touchState;
    public int mode;
    public View view;

    public SimpleTouchTracker(final View view, final int mode) {
        this.view = view;
        this.mode = mode;
        this.touchState = new TouchPoint(view);
    }

    @Override
    public void track(MotionEvent event, int width, int height) {
        if (touchState != null) {
            this.touchState = TouchUpdater.update(view.getContext(), this.touchState, event, mode, width, height);
        }
    }
}
