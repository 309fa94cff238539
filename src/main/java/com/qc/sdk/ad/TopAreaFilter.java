/*
 * Counts a touch as exposed only inside the first visible view under root whose visible rect
 * starts above y 100.
 */
package com.qc.sdk.ad;

import android.graphics.Rect;
import android.view.ViewGroup;

public class TopAreaFilter extends ExposureCollector {
    @Override
    public boolean isExposed(ClickGeometry touch, ViewAreaItem root) {
        collectVisibleViews((ViewGroup) root.getView());
        for (ViewAreaItem ob : items) {
            Rect temp = ob.getVisibleRect();
            // The loop stops at the first match in item order. With no match, expandedRect keeps
            // its earlier value, and null means not exposed.
            if (temp.top < 100) {
                expandedRect = temp;
                break;
            }
        }
        return expandedRect != null && expandedRect.contains((int) touch.getX(), (int) touch.getY());
    }
}
