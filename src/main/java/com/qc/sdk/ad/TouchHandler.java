/*
 * Declares handling of touch down and up events and an activity query.
 */
package com.qc.sdk.ad;

import android.view.MotionEvent;

public interface TouchHandler {
    boolean onTouchDown(MotionEvent event);

    boolean onTouchUp(MotionEvent event);

    boolean isActive();
}
