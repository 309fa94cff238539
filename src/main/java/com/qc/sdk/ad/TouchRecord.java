/*
 * Holds a touch: the down coordinates, its MotionEvent and an exposure listener. getX and getY
 * return the down coordinates, which stay 0 when the no-argument constructor is used.
 */
package com.qc.sdk.ad;

import android.view.MotionEvent;

public class TouchRecord {
    public int downX = 0;
    public int downY = 0;
    public MotionEvent event;
    public ViewExposureListener info;

    public TouchRecord() {
    }

    public TouchRecord(int downX, int downY) {
        this.downX = downX;
        this.downY = downY;
    }

    public MotionEvent getEvent() {
        return event;
    }

    public void setEvent(MotionEvent event) {
        this.event = event;
    }
    public void setInfo(ViewExposureListener v){
        this.info=v;
    }
    public ViewExposureListener getInfo(){
        return this.info;
    }
    public int getX() {
        return this.downX;
    }

    public int getY() {
        return this.downY;
    }
}
