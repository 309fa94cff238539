/*
 * Click listener holding the banner whose onClick does nothing, so a click on its view triggers no
 * action.
 */
package com.qc.sdk.ad;

import android.view.View;

import com.qc.sdk.media.widget.ApiImgTextBanner;

public class NoOpClickListener implements View.OnClickListener {
    public final ApiImgTextBanner adHolder;

    public NoOpClickListener(ApiImgTextBanner adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public void onClick(View v) {
    }
}
