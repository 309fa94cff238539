/*
 * Keeps a TouchPoint for one view and list position, seeded with the coordinates of the first
 * motion event. Each track call passes the new event and the width and height to
 * TouchUpdater.update, and stores the point it returns.
 */
package com.qc.sdk.ad;

import android.view.MotionEvent;
import android.view.View;

import com.qc.sdk.c.TouchPoint;

public class TouchTracker3 implements TouchListener {


    public TouchPoint tracker;
    public View view;
    public int position;

    public TouchTracker3(View view,int position,MotionEvent point){
        this.view=view;
        this.position=position;
         tracker=new TouchPoint(view);
        tracker.x=point.getX();
        tracker.y=point.getY();
    }

    @Override
    public void track(MotionEvent point,int width,int height) {
        // Once update returns null, later track calls do nothing.
        if(tracker != null){
            tracker = TouchUpdater.update(view.getContext(),tracker,point,position,width,height);
        }
    }

}
