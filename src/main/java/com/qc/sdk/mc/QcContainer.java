/*
 * Hosts an ad's views, counts an exposure when ViewExposureChecker accepts the container after
 * layout, and passes touches to two observers. Attaching posts the exposure check, which on
 * success creates a TouchAdView sharing adStats; detaching destroys it, so a reattached container
 * is checked and counted again. Each touch is also copied, in window coordinates, to the root
 * view's TouchInterceptor when one is registered, and the TouchFilter may intercept touches meant
 * for child views.
 */
package com.qc.sdk.mc;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.qc.sdk.ad.AdStats;
import com.qc.sdk.ad.ExposureRegistry;
import com.qc.sdk.ad.TaskQueue;
import com.qc.sdk.ad.TouchAdView;
import com.qc.sdk.ad.TouchFilter;
import com.qc.sdk.ad.TouchInterceptor;
import com.qc.sdk.ad.ViewExposureChecker;

/**
 * The view every ad format shows its ad in. Once the ad is exposed it records the user's click on
 * it; its touch filter may swallow touches.
 */
public class QcContainer extends FrameLayout {
    public final AdStats adStats = new AdStats();
    public final TouchFilter touchFilter;
    public TouchAdView touchHandler;
    // click coordinates within the click area
    public float[] cxy;

    public QcContainer(Context context) {
        super(context);
        touchFilter = new TouchFilter(context);
        touchFilter.setContainer(this);
    }

    public void setCXY(float[] cxy) {
        this.cxy = cxy;
    }

    /**
     * Checks after layout whether the ad is exposed; then its touches are recorded.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                // Posting defers the check until after layout; the attachment test covers a detach
                // before the runnable runs.
                if (touchHandler == null && isAttachedToWindow() && new ViewExposureChecker().matches(QcContainer.this)) {
                    adStats.exposureCount++;
                    touchHandler = new TouchAdView(QcContainer.this, adStats);
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        if (touchHandler != null) {
            touchHandler.destroy();
            touchHandler = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        TaskQueue queue = ExposureRegistry.getInstance().viewMap.get(getRootView().hashCode());
        if (queue instanceof TouchInterceptor) {
            int[] location = new int[2];
            getLocationInWindow(location);
            // The copy is offset so the original reaches the children unchanged; a touch at (10,
            // 20) in a container placed at (0, 300) reaches the interceptor as (10, 320).
            MotionEvent windowEvent = MotionEvent.obtain(event);
            windowEvent.offsetLocation(location[0], location[1]);
            ((TouchInterceptor) queue).dispatch(windowEvent);
            windowEvent.recycle();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When the filter returns true the gesture is taken away from the child views.
        return touchFilter.onTouchUp(event) || super.onInterceptTouchEvent(event);
    }
}
