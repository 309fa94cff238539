package com.qc.sdk.ad;

import android.view.MotionEvent;

/**
 * Follows the events of one touch gesture.
 */
public interface TouchListener {
    void track(MotionEvent event, int offsetX, int offsetY);
}
