/*
 * Attach-state listener that calls NativeAdWrapper.bindMediaView with its owner and stored flag
 * each time the view is attached to a window; detaching does nothing.
 */
package com.qc.sdk.ad;

import android.view.View;

public class AttachStateListener2 implements View.OnAttachStateChangeListener {
    public final NativeAdWrapper owner;
    public final boolean attached;

    public AttachStateListener2(NativeAdWrapper outer, boolean attached) {
        owner = outer;
        this.attached = attached;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        NativeAdWrapper.bindMediaView(owner, attached);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
