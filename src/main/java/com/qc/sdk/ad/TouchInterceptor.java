package com.qc.sdk.ad;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the touches of one window (its root view) to the handlers registered for it.
 */
public class TouchInterceptor implements TaskQueue {
    public final View root;
    public final List<AdBuilder> builders = new ArrayList<>();

    public TouchInterceptor(View root) {
        this.root = root;
    }

    @Override
    public boolean isEmpty() {
        return builders.isEmpty();
    }

    @Override
    public boolean isActive() {
        return root.isAttachedToWindow();
    }

    @Override
    public void addListener(AdBuilder adBuilder) {
        if (!builders.contains(adBuilder)) {
            builders.add(adBuilder);
        }
    }

    @Override
    public void removeListener(AdBuilder adBuilder) {
        builders.remove(adBuilder);
    }

    /**
     * One record per event, in window coordinates, shared by all handlers so that only one claims
     * a touch.
     */
    public void dispatch(MotionEvent event) {
        TouchRecord record = new TouchRecord((int) event.getX(), (int) event.getY());
        record.setEvent(event);
        for (AdBuilder builder : new ArrayList<>(builders)) {
            builder.setParams(record);
        }
    }
}
