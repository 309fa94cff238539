/*
 * On click, opens the banner item's click URL through SdkUtils.openH5Url with the argument 3. It
 * does nothing if the banner has no activity or the URL is empty.
 */
package com.qc.sdk.ad;

import android.text.TextUtils;
import android.view.View;

import com.qc.sdk.media.widget.ApiImgTextBanner;

public class ClickOpenListener implements View.OnClickListener {
    public final ApiImgTextBanner ad;

    public ClickOpenListener(ApiImgTextBanner ad) {
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        if (ad.activity != null && !TextUtils.isEmpty(ad.item.clickUrl)) {
            SdkUtils.openH5Url(ad.activity, ad.item.clickUrl, 3);
        }
    }
}
