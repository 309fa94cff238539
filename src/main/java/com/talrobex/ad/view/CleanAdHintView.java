package com.talrobex.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrobex.ad.R;

/**
 * The "ad" hint laid over a playing ad; with close enabled it has a close button that removes it.
 * fullX and fullY are the offset and play source the ad screen gave.
 */
public class CleanAdHintView extends LinearLayout {

    public final int fullX;
    public final int fullY;

    public CleanAdHintView(Context context, boolean enableClose, int fullX, int fullY) {
        super(context);
        this.fullX = fullX;
        this.fullY = fullY;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x99000000);
        addView(newText(context, R.string.ad_hint));
        if (enableClose) {
            TextView close = newText(context, R.string.ad_close);
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        parent.removeView(CleanAdHintView.this);
                    }
                }
            });
            addView(close);
        }
    }

    public static TextView newText(Context context, int textId) {
        TextView text = new TextView(context);
        text.setText(textId);
        text.setTextColor(Color.WHITE);
        text.setPadding(16, 8, 16, 8);
        return text;
    }
}
