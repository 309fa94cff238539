/*
 * Forwards each click on the view it is set on to the banner's performClick.
 */
package com.qc.sdk.ad;

import android.view.View;

import com.qc.sdk.media.widget.ApiImgTextBanner;

public class ClickActionListener implements View.OnClickListener {
    public final ApiImgTextBanner adHolder;

    public ClickActionListener(ApiImgTextBanner adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public void onClick(View v) {
        adHolder.performClick();
    }
}
