/*
 * Gathers the visible leaf views under a view group into items and gives each item's visible area,
 * optionally widened by a padding, for a subclass's isExposed to test a touch against.
 * collectVisibleViews clears items before filling it, so the list only ever holds the last group's
 * views.
 */
package com.qc.sdk.ad;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides whether a touch lands in the area that counts for an ad view.
 */
public abstract class ExposureCollector {
    public Rect expandedRect;
    public Rect exposureRect;
    public List<ViewAreaItem> items = new ArrayList<>();

    public abstract boolean isExposed(ClickGeometry geometry, ViewAreaItem item);

    public Rect getRect(ViewAreaItem item) {
        return item.getVisibleRect();
    }

    /**
     * Collects the visible views below the group, depth first.
     */
    public void collectVisibleViews(ViewGroup group) {
        items.clear();
        collect(group);
    }

    /**
     * A group that is not visible is skipped with all its children; only leaf views become items,
     * never the groups themselves.
     */
    private void collect(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (child instanceof ViewGroup) {
                collect((ViewGroup) child);
            } else {
                items.add(new ViewAreaItem(child));
            }
        }
    }

    /**
     * A negative inset grows the rect: padding 10 turns (100,100,200,200) into (90,90,210,210).
     * exposureRect keeps the last result.
     */
    public Rect getPaddedRect(ViewAreaItem item, int padding) {
        exposureRect = item.getVisibleRect();
        exposureRect.inset(-padding, -padding);
        return exposureRect;
    }
}
