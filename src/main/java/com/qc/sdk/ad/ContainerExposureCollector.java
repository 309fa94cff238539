package com.qc.sdk.ad;

import android.content.Context;

/**
 * Click area of an ad container: a touch counts when it lands on the container's visible area.
 */
public class ContainerExposureCollector extends ExposureCollector {
    public final Context context;
    public final int viewType;

    public ContainerExposureCollector(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
    }

    @Override
    public boolean isExposed(ClickGeometry geometry, ViewAreaItem item) {
        return getRect(item).contains((int) geometry.getX(), (int) geometry.getY());
    }
}
