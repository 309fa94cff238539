package com.talrobex.ad.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrobex.ad.R;

/**
 * A bar laid over a reward video after it is shown: the network's logo, the ad's name when asked
 * for, its text, and a close button.
 */
public class PostAdLogoAndNameView extends LinearLayout {

    public final boolean showAdName;
    public final ImageView logoView;
    public final TextView nameView;
    public final TextView textView;
    public final TextView closeView;

    public PostAdLogoAndNameView(Context context, boolean showAdName) {
        super(context);
        this.showAdName = showAdName;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x99000000);
        logoView = new ImageView(context);
        addView(logoView);
        nameView = CleanAdHintView.newText(context, R.string.ad_hint);
        addView(nameView);
        textView = CleanAdHintView.newText(context, R.string.ad_hint);
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        closeView = CleanAdHintView.newText(context, R.string.ad_close);
        addView(closeView);
    }

    /**
     * @param logo the network logo's drawable id, 0 for none
     */
    public void setAdInfo(int logo, String name, String text) {
        if (logo != 0) {
            logoView.setImageResource(logo);
        }
        logoView.setVisibility(logo != 0 ? View.VISIBLE : View.GONE);
        nameView.setText(name);
        nameView.setVisibility(showAdName && name != null ? View.VISIBLE : View.GONE);
        textView.setText(text);
    }

    public View getCloseView() {
        return closeView;
    }
}
