/*
 * Holds one touch point, optional start and end points, a count, a mode and the view it landed on.
 * It turns the point into ratios of that view's measured size, which stay 0.0 until the view is
 * set and measured with a positive size.
 */
package com.qc.sdk.ad;

import android.view.View;

import java.math.BigDecimal;

public class ClickGeometry {
    public float x;
    public float y;
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public int mode = 0;
    public int count = 0;
    public View view;

    public ClickGeometry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public ClickGeometry(float x, float y, View view) {
        this.x = x;
        this.y = y;
        this.view = view;
    }

    public ClickGeometry(View view) {
        this.view = view;
    }

    public int getCount() {
        return this.count;
    }

    /**
     * Scale 4 with rounding mode 4, which is BigDecimal.ROUND_HALF_UP, applied to the exact binary
     * value of the double, e.g. 0.123456 becomes 0.1235.
     */
    public double roundToFourDecimals(double number) {
        return new BigDecimal(number).setScale(4, 4).doubleValue();
    }

    public void setStartX(float f) {
        this.startX = f;
    }

    public void setEnd(float x, float y) {
        this.endX = x;
        this.endY = y;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Divides x by the measured width, e.g. x 270 on a view 1080 pixels wide gives 0.25; an unset
     * or unmeasured view yields 0.0 instead of a division by zero.
     */
    public double getWidthRatio() {
        if (view != null && view.getMeasuredWidth() > 0) {
            return roundToFourDecimals(this.x / this.view.getMeasuredWidth());
        }
        return 0.0d;
    }

    public void setStartY(float f) {
        this.startY = f;
    }

    public void setMode(int i) {
        this.mode = i;
    }

    public double getHeightRatio() {
        if (view != null && view.getMeasuredHeight() > 0) {
            return roundToFourDecimals(this.y / this.view.getMeasuredHeight());
        }
        return 0.0d;
    }

    public void setX(float f) {
        this.x = f;
    }

    public float getStartX() {
        return this.startX;
    }

    public void setY(float f) {
        this.y = f;
    }

    public float getStartY() {
        return this.startY;
    }

    public float getEndX() {
        return this.endX;
    }

    public float getEndY() {
        return this.endY;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    /**
     * Each flag is 1 only for its own mode value; the default 0 or any other mode gives 0 from
     * both.
     */
    public int getModeOneFlag() {
        return this.mode == 1 ? 1 : 0;
    }

    public int getModeTwoFlag() {
        return this.mode == 2 ? 1 : 0;
    }
}
