/*
 * Decides exposure from a click position. A click counts only when it falls inside the padded
 * exposure rect but outside the item's visible rect.
 */
package com.qc.sdk.ad;

import android.graphics.Rect;

public class RegionFilter extends ExposureCollector{
    public RectPadder regionProvider;

    public RegionFilter(RectPadder regionProvider){
        this.regionProvider = regionProvider;
    }

    @Override
    public boolean isExposed(ClickGeometry click, ViewAreaItem item) {
        // Stored in the inherited exposureRect field as a side effect of each check.
        exposureRect = regionProvider.getExposureRect(item);
        // Coordinates are truncated to int, and Rect.contains excludes the right and bottom edges,
        // so a click exactly at x equal to right misses.
        boolean insideValid = exposureRect.contains((int)click.getX(), (int)click.getY());
        Rect visibleRect = item.getVisibleRect();
        boolean insideInvalid = visibleRect.contains((int)click.getX(), (int)click.getY());

        return insideValid && !insideInvalid;
    }
}
