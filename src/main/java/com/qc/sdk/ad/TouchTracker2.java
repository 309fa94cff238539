/*
 * Keeps a TouchPoint for one view and slot: the constructor seeds it with the first event's x and
 * y, and each track call replaces it with whatever TouchUpdater.update returns for the new event
 * and offsets.
 */
package com.qc.sdk.ad;

import android.view.MotionEvent;
import android.view.View;

import com.qc.sdk.c.TouchPoint;

public class TouchTracker2 implements TouchListener {
    public TouchPoint touchPoint;
    public View view;
    public int slot;
    public TouchTracker2(View v, int slot, MotionEvent event){
        this.view = v;
        this.slot = slot;
        touchPoint = new TouchPoint(v);
        touchPoint.x = event.getX();
        touchPoint.y = event.getY();
    }
    @Override
    public void track(MotionEvent event, int offsetX, int offsetY) {
        // A null result from update turns every later track call into a no-op.
        if(touchPoint != null) {
            TouchPoint point1 = TouchUpdater.update(view.getContext(), touchPoint, event, slot, offsetX, offsetY);
            this.touchPoint = point1;
        }
    }
}
