/*
 * Holds one close text in a frame, pinned top-right; END follows right-to-left layouts. The text
 * reuses CleanAdHintView's white padded style on a translucent black background, and clicks do
 * nothing until the host calls setCloseClickListener.
 */
package com.talrobex.ad.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talrobex.ad.R;

/**
 * A close button laid over a playing reward video.
 */
public class RewardVideoCloseView extends FrameLayout {

    public final TextView closeView;

    public RewardVideoCloseView(Context context) {
        super(context);
        closeView = CleanAdHintView.newText(context, R.string.ad_close);
        closeView.setBackgroundColor(0x99000000);
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }

    public void setCloseClickListener(OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }
}
