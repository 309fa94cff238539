package com.qc.sdk.c;

import android.graphics.Rect;
import android.view.View;

/**
 * Position of a touch on a view, optionally limited to a click area of that view.
 */
public class TouchPoint {
    public View view;
    public Rect rect;
    public float x;
    public float y;

    public TouchPoint(View view) {
        this.view = view;
    }

    public TouchPoint(View view, Rect rect) {
        this.view = view;
        this.rect = rect;
    }
}
