/*
 * Lays out one white row from an AdItem and swaps it into the caller's container. The constructor
 * builds the ActionBase from the config, and render then reports through two channels: the
 * listener event only when a listener is set, the exposure through the ActionBase every time. Taps
 * on the banner reach onClick, which follows the same pattern before running the ad's action; the
 * image and the close control use listeners of their own.
 */
package com.qc.sdk.media.widget;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qc.sdk.ad.ActionBase;
import com.qc.sdk.ad.AdConfig;
import com.qc.sdk.ad.AdItem;
import com.qc.sdk.ad.AdTraceConfig;
import com.qc.sdk.ad.ClickActionListener;
import com.qc.sdk.image.QcImageView;

import unnamed.StringUtils;

/**
 * The in-house banner: the ad's image with its title and description and a close button, shown in
 * the caller's container. Showing reports 74, a tap 75 and opens the ad's page, the close button 77.
 */
public class ApiImgTextBanner extends QBannerView implements View.OnClickListener {

    public AdItem item;
    // the shown ad, whose trace config the parser left in adConfig.mediaAd
    public ActionBase ad;

    public ApiImgTextBanner(Activity activity, ViewGroup container, AdConfig adConfig, AdItem item) {
        super(activity, container, adConfig);
        this.item = item;
        // The cast throws a ClassCastException when mediaAd holds any other type.
        ad = ActionBase.of((AdTraceConfig) adConfig.mediaAd, adConfig);
        ad.container = this;
    }

    @Override
    public void render() {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(Color.WHITE);
        QcImageView image = new QcImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageUrl(item.imageUrl);
        image.setOnClickListener(new ClickActionListener(this));
        // Sizes are in dp scaled by density: at density 2.0 the image is 192 by 108 pixels.
        row.addView(image, new LinearLayout.LayoutParams((int) (96 * density), (int) (54 * density)));
        TextView text = new TextView(activity);
        text.setTextColor(Color.BLACK);
        text.setText(item.title + "\n" + item.desc);
        text.setPadding((int) (8 * density), 0, 0, 0);
        // Zero width with weight 1 gives the text all the width left between the image and the
        // close control.
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.DKGRAY);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        close.setPadding((int) (8 * density), 0, (int) (8 * density), 0);
        close.setOnClickListener(new BannerCloseListener(this));
        row.addView(close);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
        if (container != null) {
            // The banner replaces anything already in the container and takes its full width.
            container.removeAllViews();
            container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (eventListener != null) {
            StringUtils.sendEvent(74, eventListener);
        }
        ad.reportExposure(activity);
    }

    @Override
    public void onClick(View v) {
        if (eventListener != null) {
            StringUtils.sendEvent(75, eventListener);
        }
        ad.execute(activity);
    }
}
