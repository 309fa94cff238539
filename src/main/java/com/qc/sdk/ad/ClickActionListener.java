package com.qc.sdk.ad;

import android.view.View;

/**
 * Passes the view click on to the ad holder's performClick.
 */
public class ClickActionListener implements View.OnClickListener {
    public final AdHolder adHolder;

    public ClickActionListener(AdHolder adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public void onClick(View v) {
        adHolder.performClick();
    }
}
