package com.qc.sdk.ad;

import android.view.View;

/**
 * Touch handler of one ad view: registered for its window's touches, it records the click.
 */
public interface ViewExposureListener {
    void onViewChanged(View view);

    void register(Object view);

    void unregister();

    /**
     * The click recorded so far, or null.
     */
    ClickGeometry getClickGeometry();

    void complete();

    void destroy();

    void setIndex(int index);

    void setType(int type);
}
