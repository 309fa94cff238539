package com.qc.sdk.ad;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qc.sdk.mc.QcContainer;

import java.util.HashSet;
import java.util.Set;

/**
 * Overlay of one shown ad: a QcContainer over the ad's view that records touches and exposure; a
 * click or exposure is passed on once per ad, an exposure only after the exposure delay from the
 * render.
 */
public class AdContainerController implements AdCacheManager {
    public Context context;
    public int mode;
    public AdConfig config;
    // the touch handler of the shown ad, registered while the overlay is on screen
    public ViewExposureListener ad;
    public ViewGroup containerView;
    public boolean audioEnabled;
    public boolean ownOverlay;
    public boolean completed;
    public boolean closed;
    public long renderTime;
    public int exposureDelayMs;
    public final Set<String> reported = new HashSet<>();

    public AdContainerController(Context context, int mode, AdConfig ad) {
        this.context = context;
        this.mode = mode;
        this.config = ad;
    }

    @Override
    public View getContainerView() {
        if (containerView == null && context != null) {
            containerView = new QcContainer(context);
            ownOverlay = true;
        }
        return containerView;
    }

    /**
     * A QcContainer is used as the overlay itself; any other group gets a new overlay on top.
     */
    @Override
    public void setContainer(ViewGroup parent) {
        if (parent == null) {
            return;
        }
        if (parent instanceof QcContainer) {
            containerView = parent;
            ownOverlay = false;
            return;
        }
        View overlay = getContainerView();
        if (overlay != null && overlay.getParent() == null) {
            parent.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void pauseRender() {
        renderTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void updateAdState() {
        completed = true;
    }

    @Override
    public void start() {
        closed = false;
    }

    @Override
    public String buildClickInfo(Object value) {
        return "click_" + (value == null ? config.placementId : Integer.toHexString(System.identityHashCode(value)));
    }

    @Override
    public String buildShowInfo(Object value) {
        return "show_" + (value == null ? config.placementId : Integer.toHexString(System.identityHashCode(value)));
    }

    @Override
    public boolean isNoClick(String key) {
        return closed || !reported.add(key);
    }

    @Override
    public boolean isNoSkip(String key) {
        if (renderTime > 0 && SystemClock.elapsedRealtime() - renderTime < exposureDelayMs) {
            return true;
        }
        return !reported.add(key);
    }

    @Override
    public void prepareExposure(int delayMs) {
        exposureDelayMs = delayMs;
    }

    @Override
    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    @Override
    public void destroy() {
        if (containerView != null && containerView.getParent() instanceof ViewGroup && ownOverlay) {
            ((ViewGroup) containerView.getParent()).removeView(containerView);
        }
        containerView = null;
        context = null;
        closed = true;
    }
}
