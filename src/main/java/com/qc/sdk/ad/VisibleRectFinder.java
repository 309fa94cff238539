/*
 * Picks a child view's on-screen rectangle by fixed screen-position rules. getRect collects the
 * views under the item's root ViewGroup and caches every matching global visible rect in
 * visibleRects, returning the first. isExposed calls getPaddedRect with pageOffset. If
 * expandedRect is still null, it searches the collected views for one rect and tests whether the
 * click point lies inside it. Each cache is searched again only while it is empty.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 可视区域寻找
 */
public class VisibleRectFinder extends ExposureCollector {

    /**
     * Screen size in pixels, read once from the display metrics in the constructor.
     */
    public int screenWidth;
    public int screenHeight;
    public List<Rect> visibleRects = new ArrayList<>();
    public int pageOffset;

    public VisibleRectFinder(Context context, int offset) {
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        this.pageOffset = offset;
    }

    @Override
    public Rect getRect(ViewAreaItem item) {
        if (visibleRects.size() == 0) {
            collectVisibleViews((ViewGroup) item.getView());
            for (int i = 0; i < items.size(); i++) {
                Rect rc = new Rect();
                items.get(i).getView().getGlobalVisibleRect(rc);
                 // A rect matches when its centre x is within 10 px of the screen centre, its top
                 // is below mid-screen, its left edge is past 50 px, and it is at least as wide as
                 // tall. On a 1080×1920 screen, (100, 1200, 980, 1300) has centre 540, top 1200 >
                 // 960 and width 880 ≥ 100, so it matches.
                 if ((Math.abs((screenWidth / 2) - rc.centerX()) < 10)
                        && (rc.top > (screenHeight / 2))
                        && rc.left > 50 && (rc.width() >= rc.height())) {
                    visibleRects.add(rc);
                }
            }
        }
        // Returns null when nothing matched. The empty cache makes the next call collect and
        // search again.
        if (visibleRects.size() > 0) {
            return visibleRects.get(0);
        }
        return null;
    }

    @Override
    public boolean isExposed(ClickGeometry geometry, ViewAreaItem item) {
        getPaddedRect(item, pageOffset);
        if (expandedRect == null) {
            // 初始化代码
            collectVisibleViews((ViewGroup) item.getView());
            for (int i = 0; i < items.size(); i++) {
                Rect rc = new Rect();
                items.get(i).getView().getGlobalVisibleRect(rc);
                // The first rect narrower than 270 px, with its left edge right of mid-screen and
                // its top above mid-screen, is kept. On 1080×1920, a 120 px wide rect at left 900
                // and top 60 qualifies.
                if (rc.width() < 270 && rc.left > (screenWidth / 2) && rc.top < (screenHeight / 2)) {
                    expandedRect = rc;
                    break;
                }
            }
        }

        if (expandedRect != null) {
            // Click coordinates are cut to int before the containment test.
            return expandedRect.contains((int) geometry.getX(), (int) geometry.getY());
        }
        return false;
    }
}
