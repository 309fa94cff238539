/*
 * Hides the banner when its close control is clicked. It then reports event code 77 to the
 * banner's event listener, but only if the banner has one attached.
 */
package com.qc.sdk.media.widget;

import android.view.View;

import com.qc.sdk.ad.AdEventListener;

import unnamed.StringUtils;

public class BannerCloseListener implements View.OnClickListener {

    public final ApiImgTextBanner banner;

    public BannerCloseListener(ApiImgTextBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        banner.setVisibility(View.GONE);
        AdEventListener eventListener = banner.eventListener;
        if (eventListener != null) {
            StringUtils.sendEvent(77, eventListener);
        }
    }
}
