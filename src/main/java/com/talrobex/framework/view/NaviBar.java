/*
 * Builds a horizontal bar of three text views in code. Clicks on back and right go to one settable
 * listener that is read at click time, so it can be set or replaced after construction, or left
 * null.
 */
package com.talrobex.framework.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrobex.battery.R;

/**
 * The screens' top bar: a back button, the title and a right-hand button, reported to the click
 * listener.
 */
public class NaviBar extends LinearLayout {

    public interface NaviClickListener {

        void onBackClick();

        void onRightClick();
    }

    public final TextView backView;
    public final TextView titleView;
    public final TextView rightView;
    public NaviClickListener naviClickListener;

    public NaviBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        backView = addText(R.string.navi_back, 0);
        // Only the title has weight, so it fills the space between the side buttons; the right
        // button starts with no text.
        titleView = addText(0, 1);
        rightView = addText(0, 0);
        backView.setOnClickListener(v -> {
            if (naviClickListener != null) {
                naviClickListener.onBackClick();
            }
        });
        rightView.setOnClickListener(v -> {
            if (naviClickListener != null) {
                naviClickListener.onRightClick();
            }
        });
    }

    private TextView addText(int textId, float weight) {
        TextView view = new TextView(getContext());
        if (textId != 0) {
            view.setText(textId);
        }
        // 12 dp converted to pixels and truncated, for example 36 px at density 3, applied on all
        // four sides.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        // A weighted view gets width 0 so LinearLayout shares out the spare width by weight; the
        // others wrap their content.
        addView(view, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setNaviClickListener(NaviClickListener listener) {
        naviClickListener = listener;
    }
}
