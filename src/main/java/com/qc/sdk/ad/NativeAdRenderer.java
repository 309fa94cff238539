package com.qc.sdk.ad;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.qc.sdk.R;
import com.qc.sdk.open.QcNativeData;
import com.qc.sdk.image.QcImageView;

import java.util.ArrayList;

public class NativeAdRenderer {

    public ViewGroup container;

    /**
     * The container matches its parent in both width and height (-1 is MATCH_PARENT) and is reused
     * across render calls.
     */
    public NativeAdRenderer(Context context) {
        this.container = new FrameLayout(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        this.container.setLayoutParams(layoutParams);
    }

    /**
     * Inflates a new layout on each call but always returns the same container, which holds only
     * the latest bound view.
     */
    public View render(Context ctx, QcNativeData adData) {
        ViewGroup inflate = (ViewGroup) LayoutInflater.from(ctx).inflate(R.layout.qc_nav_container_p, null);
        QcImageView imvAdIcon = inflate.findViewById(R.id.qc_e_p);
        ViewGroup vdContainer = inflate.findViewById(R.id.qc_e_vd_c);
        ArrayList<View> clickViews = new ArrayList<>();
        clickViews.add(imvAdIcon);
        clickViews.add(inflate);
        clickViews.add(vdContainer);
        imvAdIcon.setImageUrl(adData.getImgUrl());
        float density = ctx.getResources().getDisplayMetrics().density;

        // Zero-size params anchored at the bottom-right corner; they are handed to the ad data
        // when it binds.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        View view = adData.bindAdToView(inflate, clickViews, layoutParams);
        ViewParent parent = view.getParent();
        // The view is detached from any other parent first, because adding a view that already has
        // a parent throws.
        if (parent != container) {
            container.removeAllViews();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeAllViews();
            }
            container.addView(view);
        }

        // video materials show their media view inside the video container
        if (adData.getMaterialType() == 7 || adData.getMaterialType() == 8) {
            View adMediaView = adData.getMediaView(ctx);
            if (adMediaView.getParent() != vdContainer) {
                vdContainer.removeAllViews();
                if (adMediaView.getParent() != null) {
                    ((ViewGroup) adMediaView.getParent()).removeAllViews();
                }
                vdContainer.addView(adMediaView);
            }
            if (vdContainer.getVisibility() == View.GONE) {
                vdContainer.setVisibility(View.VISIBLE);
            }
        } else {
            vdContainer.setVisibility(View.GONE);
        }

        container.setVisibility(View.VISIBLE);
        return container;
    }

}
