/*
 * Touch handler for ad containers. It registers itself on construction and claims a touch-down
 * only after an exposure, when the point lies in the exposed area and the hit tester registers; it
 * then tracks the gesture with a TouchTracker. complete derives clickCount from the stats, pushes
 * computed coordinates to a QcContainer and then finishes.
 */
package com.qc.sdk.ad;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.qc.sdk.mc.QcContainer;

public class ContainerTouchHandler extends BaseTouchHandler {

    public ContainerTouchHandler(View view, AdStats stats) {
        super(view, stats);
        this.touchState = new ContainerExposureCollector(view.getContext(), stats.viewType);
        register(view);
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        if (!stats.hasExposure()) {
            return false;
        }

        this.downX = event.getX();
        this.downY = event.getY();
        ClickGeometry px = new ClickGeometry(event.getX(), event.getY());
        // Both checks must pass, and the hit tester is asked only when the point lies inside the
        // exposed area.
        if (touchState.isExposed(px, viewHolder) && this.hitTester.register(viewHolder.getContext())) {
            currentEvent = new TouchTracker(viewHolder.getView(), touchState.getRect(viewHolder), stats.index);
            return true;
        }

        return false;
    }

    @Override
    public void complete() {
        // A recorded click gives 1 and takes precedence; otherwise any other click kind gives 2.
        if (stats.hasClick()) {
            clickCount = 1;
        } else if (stats.hasAnyClick()) {
            clickCount = 2;
        }

        if (touchState != null && viewHolder.getView() instanceof QcContainer) {
            Rect rect = touchState.getRect(viewHolder);
            QcContainer container = (QcContainer) viewHolder.getView();
            float[] coordinates = TouchUpdater.computeCoordinates(container, rect, stats.index, 0, 0);
            if (container != null) {
                container.setCXY(coordinates);
            }
        }
        // finish runs on every complete, releasing the hit tester and unregistering this handler.
        finish();
    }
}
