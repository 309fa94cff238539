package com.qc.sdk.ad;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.qc.sdk.c.TouchPoint;
import com.qc.sdk.mc.QcContainer;

/**
 * Turns touch tracks into the coordinates reported for a click.
 */
public class TouchUpdater {

    /**
     * Moves the point to the event's position, shifted by the given offsets.
     */
    public static TouchPoint update(Context context, TouchPoint point, MotionEvent event, int mode, int offsetX, int offsetY) {
        point.x = event.getX() + offsetX;
        point.y = event.getY() + offsetY;
        return point;
    }

    /**
     * The container's last recorded click, relative to the click area, shifted by the given
     * offsets; null when no click was recorded.
     */
    public static float[] computeCoordinates(QcContainer container, Rect rect, int index, int offsetX, int offsetY) {
        ClickGeometry click = container.touchHandler != null ? container.touchHandler.lastPoint : null;
        if (click == null) {
            return null;
        }
        float left = rect != null ? rect.left : 0;
        float top = rect != null ? rect.top : 0;
        return new float[]{click.getX() - left + offsetX, click.getY() - top + offsetY};
    }
}
