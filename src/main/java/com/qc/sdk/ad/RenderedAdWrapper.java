package com.qc.sdk.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps an already rendered ad view; the state field only moves between 0 and 2.
 */
public class RenderedAdWrapper implements AdController {

    public Activity activity;
    public AdConfig adParams;
    public ViewGroup container;
    public View adView;
    public boolean skipEnabled;
    public int state;
    public AdEventListener listener;

    public RenderedAdWrapper(Activity activity, AdConfig adParams, ViewGroup container, View adView, boolean skipEnabled, AdEventListener lis) {
        this.activity = activity;
        this.adParams = adParams.copy();
        this.container = container;
        this.adView = adView;
        this.skipEnabled = skipEnabled;
        this.listener = lis;
    }

    @Override
    public void prepare() {
        // prepare sets state 2; pause and resume both reset it to 0.
        state = 2;
    }

    @Override
    public void showAd() {

    }

    @Override
    public void destroy() {
        activity = null;
    }

    @Override
    public void pause() {
        state = 0;
    }

    @Override
    public void resume() {
        state = 0;
        ViewGroup container = this.container;
    }

    @Override
    public boolean isValid() {
        // Always reports not valid, whatever the state.
        return false;
    }

}
