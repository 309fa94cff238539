/*
 * Base for handlers that follow touches on an ad view and record clicks for it. setParams receives
 * each touch: a down event that no handler has claimed yet is offered to the subclass's
 * onTouchDown, and if it accepts, the record carries this handler. While a tracker is active,
 * every event is fed to it and clickCount becomes 1, and an up event ends tracking. register files
 * the handler in ExposureRegistry under the hash of the view's root view, and unregister removes
 * it under the same hash. finish releases the hit tester, resets the count and the stats, then
 * destroys the handler.
 */
package com.qc.sdk.ad;

import android.view.MotionEvent;
import android.view.View;

import com.qc.sdk.mc.QcContainer;

/**
 * 负责管理onTouch 事件及效果
 */
public abstract class BaseTouchHandler implements ViewExposureListener, AdBuilder {
    public ViewAreaItem viewHolder;
    public AdStats stats;
    public int clickCount;
    public float downX;
    public float downY;
    public ClickGeometry lastPoint;
    public long startTime;
    public RectPadder hitTester;
    public TouchListener currentEvent;
    public int touchType;
    public ExposureCollector touchState;
    /**
     * Root-view hash used as the registry key. register and unregister must see the same value,
     * and it stays 0 until a root view is found.
     */
    public int viewHash;

    public BaseTouchHandler(View view, AdStats stats) {
        this.clickCount = 0;
        this.touchType = 0;
        this.hitTester = new RectPadder(stats);
        this.viewHolder = new ViewAreaItem(view);
        this.stats = stats;
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onViewChanged(View view) {
        // A new area item is made only for a different, non-null view; the same view keeps the
        // existing one.
        if (this.viewHolder != null && view != null && this.viewHolder.getView() != view) {
            this.viewHolder = new ViewAreaItem(view);
        }
    }

    @Override
    public void setParams(TouchRecord record) {
        if (record == null) {
            return;
        }
        // Any throwable during touch handling is swallowed, so a failure ends the handling of this
        // event without propagating.
        try {
            MotionEvent event = record.getEvent();
            if (event == null) {
                return;
            }
            // A down event is claimed only once: the record keeps the first handler whose
            // onTouchDown accepts it.
            if (event.getAction() == MotionEvent.ACTION_DOWN && record.getInfo() == null && onTouchDown(event)) {
                record.setInfo(this);
            }
            // currentEvent is set by a subclass in onTouchDown, so later events of the same
            // gesture are tracked, including the up event itself before currentEvent is cleared
            // below.
            if (currentEvent != null) {
                currentEvent.track(event, 0, 0);
                clickCount = 1;
            }
            //手指松开，置空
            if (event.getAction() == MotionEvent.ACTION_UP) {
                currentEvent = null;
            }
        } catch (Throwable t) {
        }
    }

    public abstract boolean onTouchDown(MotionEvent event);

    @Override
    public void register(Object obj) {
        // The rough check below skips a container until the stats record an exposure; plain views
        // skip that check.
        if (obj != null && stats != null) {
            //粗略检查
            if (obj instanceof QcContainer && !stats.hasExposure()) {
                return;
            }
            View source = null;
            // Only views are registered. If the root view is null, the previous viewHash is used
            // as the key.
            if (obj instanceof View) {
                source = ((View) obj).getRootView();
                if (source != null) {
                    viewHash = source.hashCode();
                }
                ExposureRegistry.getInstance().registerAd(viewHash, this);
            }
        }
    }

    @Override
    public void unregister() {
        ExposureRegistry.getInstance().unregisterAd(viewHash, this);
    }

    @Override
    public ClickGeometry getClickGeometry() {
        return lastPoint;
    }

    @Override
    public TaskQueue build() {
        // Assumes viewHolder still wraps a view; the interceptor works on its root view.
        View root = viewHolder.getView().getRootView();
        if (root == null) {
            return null;
        }
        return new TouchInterceptor(root);
    }

    @Override
    public void complete() {
    }

    /**
     * Order matters: the hit tester is released while viewHolder still gives a context, and
     * destroy runs last so it unregisters under the current viewHash.
     */
    public void finish() {
        if (hitTester != null && viewHolder != null) {
            hitTester.unregister(viewHolder.getContext());
        }
        clickCount = 0;
        if (stats != null) {
            stats.reset();
        }
        destroy();
    }

    @Override
    public void destroy() {
        unregister();
        touchState = null;
    }

    /**
     * Ignored when no stats are attached.
     */
    @Override
    public void setIndex(int index) {
        if (stats == null) {
            return;
        }
        stats.index = index;
    }

    @Override
    public void setType(int touchType) {
        this.touchType = touchType;
    }
}
