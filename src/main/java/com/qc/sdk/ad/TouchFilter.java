/*
 * Decides whether a touch on an ad container is consumed: onTouchUp returns true to swallow the
 * event and false to let it through. Screen size and touch slop are read once at construction, and
 * the setters configure the minimum visible percentage, click mode and area, rules, and move
 * detection. A down event is swallowed when the filter is locked, the container is too hidden, the
 * touch falls outside the collected click rectangles, or the rules match. Otherwise the down point
 * is recorded, and later move events are measured from it.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TouchFilter implements TouchHandler {

    public int screenWidth = 0;
    public int screenHeight = 0;
    public float downX = 0;
    public float downY = 0;
    public int touchSlop;
    public RuleList rules;
    public boolean moveEnabled = false;
    public int minVisiblePercent = 0;
    public ViewGroup container;
    public boolean locked = false;
    public int clickMode = 0;
    public int clickAreaType = 0;
    /**
     * Reused buffer for the container's on-screen rect in isInsideClickArea.
     */
    public Rect globalRect = new Rect();
    /**
     * Filled once, on the first check that finds it empty; the rects hold global screen
     * coordinates as they were at that moment.
     */
    public List<Rect> clickRects = new ArrayList<>();


    private void readScreenMetrics(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public TouchFilter(Context context) {
        // Touch slop and screen size are captured only here, never refreshed.
        readScreenMetrics(context);
    }


    // 遍历所有的子控件，收集点击区域
    private void collectClickRects(ViewGroup vg) {
        // Only views more than 100 px narrower than the screen are added; on a 1080 px screen, a
        // 1000 px card is skipped and a 900 px one is added. Nested groups recurse, so a group and
        // its children can each add a rect.
        if (screenWidth - vg.getMeasuredWidth() > 100) {
            // 只有在非全屏的情况下，才取 卡片本身的区域
            Rect rect = new Rect();
            vg.getGlobalVisibleRect(rect);
            clickRects.add(rect);
        }

        for (int i = 0; i < vg.getChildCount(); i++) {
            if (vg.getChildAt(i) instanceof ViewGroup) {
                collectClickRects((ViewGroup) vg.getChildAt(i));
            } else {
                View v = vg.getChildAt(i);
                if (screenWidth - v.getMeasuredWidth() > 100) {
                    Rect rect = new Rect();
                    v.getGlobalVisibleRect(rect);
                    clickRects.add(rect);
                }
            }
        }
    }


    public void setClickAreaType(int clickAreaType) {
        this.clickAreaType = clickAreaType;
    }

    public void setContainer(View container) {
        // Throws ClassCastException unless the view is a ViewGroup.
        this.container = (ViewGroup) container;
    }

    public void setRules(List<RuleItem> rules) {
        // A null or empty list leaves any earlier rules in place.
        if (rules != null && rules.size() > 0) {
            this.rules = new RuleList(rules);
        }
    }


    public void setMoveEnabled(boolean moveEnabled) {
        this.moveEnabled = moveEnabled;
    }

    @Override
    public boolean isActive() {
        // A percentage of 0 disables the check, as does having no container.
        if (minVisiblePercent == 0 || this.container == null) {
            return true;
        }
        if (this.container.getMeasuredHeight() == 0 || this.container.getMeasuredWidth() == 0) {
            return false;
        }

        Rect rect = new Rect();
        this.container.getGlobalVisibleRect(rect);
        // If any edge of the visible rect lies off screen, the check fails outright.
        if (rect.top < 0 || rect.bottom > this.screenHeight || rect.left < 0 || rect.right > this.screenWidth) {
            return false;
        }

        // A zero-size visible rect fails. Then the visible width and height must each reach
        // minVisiblePercent of the measured size, in integer math: with 50% and a width of 400, a
        // visible width of 199 fails (19900 < 20000) while 200 passes.
        if (rect.width() == 0 || rect.height() == 0) {
            return false;
        }

        // 检查是否可视
        if (rect.width() * 100 < this.container.getMeasuredWidth() * minVisiblePercent) {
            // 可见部分小于完整View的最小可见比例
            return false;
        }

        if (rect.height() * 100 < this.container.getMeasuredHeight() * minVisiblePercent) {
            // 可见部分小于完整View的最小可见比例
            return false;
        }
        return true;
    }


    @Override
    public boolean onTouchDown(MotionEvent event) {
        // Never consumes anything; all filtering, including for ACTION_DOWN, happens in onTouchUp.
        return false;
    }

    public void lock() {
        this.locked = true;
    }

    public void setClickMode(int clickMode) {
        this.clickMode = clickMode;
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {

        // Once lock() is called, every event is swallowed; nothing here unlocks it.
        if (locked) {
            return true;
        }

        // Visibility and click area are checked only for the down event. isInsideClickArea runs
        // even when the container is inactive, which can trigger the one-time rect collection.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean active = isActive();
            boolean inside = isInsideClickArea(event);
            if (!active) {
                return true;
            }
            if (!inside){
                return true;
            }
        }


        // Matching rules swallow the down event, so downX and downY keep their previous values.
        if (rules != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (rules.matches()) {
                return true;
            }
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // downX and downY are updated on every move, so each move is measured from the
                // previous point, not the original down. A step over touchSlop + 50 px on either
                // axis is swallowed; with a slop of 24, the limit is 74 px.
                if (moveEnabled) {
                    // 移动的距离超过阈值，我们确认为滑动中
                    float distanceX = event.getX() - downX;
                    float distanceY = event.getY() - downY;
                    downX = event.getX();
                    downY = event.getY();
                    if (Math.abs(distanceX) > touchSlop + 50 || Math.abs(distanceY) > touchSlop + 50) {
                        return true;
                    }
                }
                break;
        }
        return false;
    }


    public void setMinVisiblePercent(int minVisiblePercent) {
        this.minVisiblePercent = minVisiblePercent;
    }


    // 点击的位置在不在临时创建的Rect之中
    public boolean isInsideClickArea(MotionEvent event) {
        // Mode 0 or no container accepts every touch, and so does any mode other than 1.
        if (this.container == null || clickMode == 0) {
            return true;
        }
        this.container.getGlobalVisibleRect(globalRect);
        if (clickMode == 1) {
            // Area type 1 accepts the whole container without collecting any rects.
            if (clickAreaType == 1){
                return true;
            }
            if (clickRects.size() == 0) {
                collectClickRects(this.container);
            }

            Rect flag = null;
            for (Rect rect : clickRects) {
                // The touch point is shifted by the container's global left and top before
                // testing. For example, (20, 30) with the container's global rect starting at
                // (100, 500) tests (120, 530) against the collected global rects.
                if (rect.contains((int )(event.getX() + globalRect.left), (int)(event.getY() + globalRect.top))){
                    flag = rect;
                    break;
                }
            }
            return flag != null ? true : false;
        }
        return true;
    }

}
