/*
 * Feeds touch events and their coordinates to TouchUpdater, replacing the tracked TouchPoint with
 * whatever each update returns.
 */
package com.qc.sdk.ad;

import android.view.MotionEvent;
import android.view.View;

import com.qc.sdk.c.TouchPoint;

public class TouchEventHandler implements TouchListener{

    public View view;
    public int mode;

    public TouchPoint touchTracker;

    public TouchEventHandler(View view, int mode){
        this.view = view;
        this.mode = mode;
        touchTracker = new TouchPoint(view);
    }

    @Override
    public void track(MotionEvent event, int x, int y) {
        // The result replaces the tracker. If an update returns null, this check skips every later
        // event.
        if(touchTracker != null)
           touchTracker = TouchUpdater.update(view.getContext(), touchTracker, event, mode, x, y);
    }
}
