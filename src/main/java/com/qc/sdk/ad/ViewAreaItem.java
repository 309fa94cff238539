package com.qc.sdk.ad;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * A view and the part of it that is visible in its window.
 */
public class ViewAreaItem {
    public final View view;

    public ViewAreaItem(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public Context getContext() {
        return view.getContext();
    }

    public Rect getVisibleRect() {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect;
    }
}
