/*
 * Splash ad animation listener whose end callback only calls the default adapter, so it adds no
 * behaviour.
 */
package com.qc.sdk.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class SplashAnimationListener extends AnimatorListenerAdapter {
    public final SplashAd2 owner;

    public SplashAnimationListener(SplashAd2 splashAd2) {
        this.owner = splashAd2;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
    }
}
