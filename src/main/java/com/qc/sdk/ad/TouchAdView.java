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
    public ClickGeometry a() {
        if (d != null)
            d.setMode(h);
        if (d != null)
            d.setEnd(k, l);
        if (d != null && f != null)
            d.setCount(f.state);
        d();
        return d;
    }

    @Override
    public void a(TouchRecord record) {
        super.a(record);
        if (record == null)
            return;
        try {
            MotionEvent event = record.getEvent();
            if (event == null)
                return;
            // Only ACTION_UP records a position. Any exception from the record is swallowed, so
            // touch handling never throws from here.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                d = new ClickGeometry(event.getX(), event.getY(), b.b());
            }
        } catch (Throwable ignored) {
        }
    }

}
