/*
 * Image-load listener for a splash ad that sets the shake background drawable on the given
 * container once the image loads; a failed load leaves the container unchanged.
 */
package com.qc.sdk.ad;

import android.widget.FrameLayout;

import com.qc.sdk.R;
import com.qc.sdk.image.QcImageView;

/**
 * 图片加载回调
 */
public class ImageLoadCallback implements QcImageView.LoadListener {

    public final SplashAdView owner;
    public final FrameLayout container;

    public ImageLoadCallback(SplashAdView outer, FrameLayout container) {
        owner = outer;
        this.container = container;
    }

    @Override
    public void onLoaded() {
        container.setBackgroundResource(R.drawable.qc_splash_shake_bg);
    }

    @Override
    public void onFailed() {

    }
}
