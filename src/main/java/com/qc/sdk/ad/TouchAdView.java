package com.qc.sdk.ad;

import android.view.MotionEvent;
import android.view.View;

public class TouchAdView extends ContainerTouchHandler {

    public TouchAdView(View item, AdStats adStats) {
        super(item, adStats);
    }


    /**
     * Fills the geometry from the last ACTION_UP with mode, end point and count, then returns it.
     * The result is null if no ACTION_UP has been seen.
     */
    @Override
    public ClickGeometry getClickGeometry() {
        if (lastPoint != null)
            lastPoint.setMode(touchType);
        if (lastPoint != null)
            lastPoint.setEnd(downX, downY);
        if (lastPoint != null && stats != null)
            lastPoint.setCount(stats.state);
        complete();
        return lastPoint;
    }

    @Override
    public void setParams(TouchRecord record) {
        super.setParams(record);
        if (record == null)
            return;
        try {
            MotionEvent event = record.getEvent();
            if (event == null)
                return;
            // Only ACTION_UP records a position. Any exception from the record is swallowed, so
            // touch handling never throws from here.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                lastPoint = new ClickGeometry(event.getX(), event.getY(), viewHolder.getView());
            }
        } catch (Throwable ignored) {
        }
    }

}
