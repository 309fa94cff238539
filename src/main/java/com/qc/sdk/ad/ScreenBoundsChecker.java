package com.qc.sdk.ad;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;

public class ScreenBoundsChecker extends ExposureCollector {

    public int screenWidth;
    public int screenHeight;

    public ScreenBoundsChecker(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public boolean isExposed(final ClickGeometry clickGeometry, ViewAreaItem viewAreaItem) {
        collectVisibleViews((ViewGroup) viewAreaItem.getView());
        Rect rect = new Rect();
        for (int i = 0; i < items.size(); i++) {
            items.get(i).getView().getGlobalVisibleRect(rect);
            if (rect.height() > 200) {
                continue;
            }
            // 监测广告在点击区域上
            if (rect.contains((int) clickGeometry.getX(), (int) clickGeometry.getY())) {
                return true;
            }
            break;
        }
        return false;
    }

}
