/*
 * Checks when QcContainer counts an ad as exposed and how it records a click's touch points. show
 * lays out a 100 x 100 container at a chosen margin inside a fresh activity, then idles the looper
 * so layout and the exposure check run. touch sends one MotionEvent through the window's decor
 * view. The container gets a touchHandler only once it is exposed, so touches made before exposure
 * leave both touchHandler and cxy null.
 */
package com.qc.sdk.mc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.qc.sdk.ad.ClickGeometry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QcContainerTest {

    private Activity activity;
    private int clicks;

    /** Shows an ad container of 100 x 100 px at the given place in a 320 x 470 px window. */
    private QcContainer show(int left, int top) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        QcContainer container = new QcContainer(activity);
        View adView = new View(activity);
        // Counts clicks that reach the inner view, which shows that the container passes touches
        // on to its child.
        adView.setOnClickListener(v -> clicks++);
        container.addView(adView, new FrameLayout.LayoutParams(100, 100));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 100);
        params.leftMargin = left;
        params.topMargin = top;
        root.addView(container, params);
        // Idling lets layout and any posted visibility check finish before the caller asserts.
        shadowOf(getMainLooper()).idle();
        return container;
    }

    private void touch(int action, float x, float y) {
        // The event is built with meta state 0 and recycled after dispatch, because obtain takes
        // it from a shared pool.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void exposureIsDecidedFromTheVisibleArea() {
        QcContainer visible = show(10, 10);
        assertNotNull(visible.touchHandler);
        // A fully visible container records exactly one exposure.
        assertEquals(1, visible.adStats.exposureCount);

        // 80 of 100 px wide on screen: a fifth is covered, still exposed
        assertNotNull(show(240, 10).touchHandler);
        // 40 of 100 px on screen: more than half covered
        assertNull(show(280, 10).touchHandler);
        // entirely off screen
        assertNull(show(400, 10).touchHandler);
    }

    @Test
    public void touchDownAndUpAreRecordedIntoTheClickInfo() {
        QcContainer container = show(10, 10);
        Rect area = new Rect();
        container.getGlobalVisibleRect(area);

        touch(MotionEvent.ACTION_DOWN, area.left + 30, area.top + 40);
        touch(MotionEvent.ACTION_UP, area.left + 32, area.top + 45);

        assertEquals(1, clicks);
        ClickGeometry click = container.touchHandler.getClickGeometry();
        // The click geometry's X and Y hold the up point (area corner plus 32, 45), and EndX and
        // EndY hold the down point (plus 30, 40).
        assertEquals(area.left + 32, click.getX(), 0.01);
        assertEquals(area.top + 45, click.getY(), 0.01);
        assertEquals(area.left + 30, click.getEndX(), 0.01);
        assertEquals(area.top + 40, click.getEndY(), 0.01);
        // cxy holds the up point relative to the container, 32 and 45, not the screen position.
        assertArrayEquals(new float[]{32, 45}, container.cxy, 0.01f);
    }

    @Test
    public void touchesBeforeExposureAreNotRecorded() {
        // At left 280 only 40 of the 100 px are on screen, so the container is never exposed.
        QcContainer container = show(280, 10);
        Rect area = new Rect();
        container.getGlobalVisibleRect(area);
        touch(MotionEvent.ACTION_DOWN, area.left + 5, area.top + 5);
        touch(MotionEvent.ACTION_UP, area.left + 5, area.top + 5);
        assertNull(container.touchHandler);
        assertNull(container.cxy);
    }
}
