package com.qc.sdk.ad;

import android.graphics.Rect;
import android.view.View;

import unnamed.StringUtils;

/**
 * Decides whether a view counts as exposed by estimating how much of it is covered. matches
 * records the view's id, density and measured size, then sets visibleRatio to the covered fraction
 * and may set exposureState. isQualified accepts a fraction below 0.5. A visible view whose global
 * visible rect matches its measured size qualifies, and a partly clipped one is scored by area. A
 * hidden, unmeasured or off-screen view scores 1.0 and fails.
 */
public class ViewExposureChecker implements ViewFilter {

    public int viewId;
    public float density;
    public int measuredWidth;
    public int measuredHeight;

    // 默认初始化 用0标识
    public final int stateInit = 0;
    public final int stateCovered = 3;
    public final int stateHidden = 4;
    public int exposureState = stateInit;

    // 被遮挡的比例，0 表示完全可见
    public float visibleRatio = 0.0f;

    public ViewExposureChecker() {
        // empty
    }

    public boolean isQualified() {
        AdLog.debug(StringUtils.newBuilder("自动检查 is qualify===>").append(visibleRatio).toString());

        // 遮挡比例低于一半视为有效曝光
        if (visibleRatio < 0.5) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean matches(View view) {
        if (view != null) {
            viewId = view.getId();
            density = view.getContext().getResources().getDisplayMetrics().density;
            measuredWidth = view.getMeasuredWidth();
            measuredHeight = view.getMeasuredHeight();
            // 1 通过 visibility 判断是否隐藏
            if (view.getVisibility() == View.VISIBLE) {
                visibleRatio = 0.0f;

                // 2 通过全局可见区域判断是否被遮挡或移出屏幕
                Rect visibleRect = new Rect();
                boolean result = view.getGlobalVisibleRect(visibleRect);

                Rect bound = new Rect();
                if (measuredWidth > 0 && measuredHeight > 0) {
                    result = view.getGlobalVisibleRect(bound);
                    boolean heightFull = (bound.bottom - bound.top) >= view.getMeasuredHeight();
                    boolean widthFull = (bound.right - bound.left) >= view.getMeasuredWidth();
                    boolean partiallyCovered = !(result && heightFull && widthFull);
                    if (!partiallyCovered) {// full visible.
                        return isQualified();
                    }
                    // exposureState is not reset on the fully visible path above, so a view that
                    // later becomes fully visible keeps its earlier state.
                    exposureState = stateCovered;

                    if (result) {
                        // 按可见面积计算被遮挡比例
                        visibleRatio = 1.0f - (float)(bound.right - bound.left) * (bound.bottom - bound.top) / (measuredWidth * measuredHeight);
                        return isQualified();
                    }

                }
            }
        }

        // 不可见或尺寸无效
        exposureState = stateHidden;
        visibleRatio = 1.0f;
        return isQualified();
    }

}
