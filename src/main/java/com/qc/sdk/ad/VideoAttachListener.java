package com.qc.sdk.ad;

import android.content.Context;
import android.view.View;

/**
 * Loads a Kuaishou ad's video into its media view once the view is attached to a window.
 */
public class VideoAttachListener implements View.OnAttachStateChangeListener {
    public final NativeAdWrapper2 owner;
    public final Context context;
    public final boolean mute;

    public VideoAttachListener(NativeAdWrapper2 owner, Context context, boolean mute) {
        this.owner = owner;
        this.context = context;
        this.mute = mute;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        NativeAdWrapper2.callPlayVideo(owner, context, mute);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
