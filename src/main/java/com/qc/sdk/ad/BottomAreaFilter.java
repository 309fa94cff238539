/*
 * Counts a touch as exposed unless it falls inside a band at the bottom of the screen that is 150
 * dp tall.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.graphics.Rect;

public class BottomAreaFilter extends ExposureCollector {
    public int screenWidth = 0;

    public int screenHeight = 0;
    public float density = 0.0f;

    public BottomAreaFilter(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        density = context.getResources().getDisplayMetrics().density;
        // Example: height 1920 px at density 3 gives a band from y 1470 to 1920 across the full
        // width.
        expandedRect = new Rect(0,
                (int) (screenHeight - density * 150),
                screenWidth, screenHeight);
    }

    @Override
    public boolean isExposed(ClickGeometry touch, ViewAreaItem root) {
        return !expandedRect.contains((int) touch.getX(), (int) touch.getY());
    }
}
