package com.qc.sdk.ad;

import android.view.View;

/**
 * Click listener that deliberately does nothing, so clicks on the view are consumed without any
 * action.
 */
public class NoOpClickListener implements View.OnClickListener {
    public final AdHolder adHolder;

    public NoOpClickListener(AdHolder adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public void onClick(View v) {
    }
}
