package com.talrobex.ad.lucky;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talrobex.framework.view.NaviBar;

import unnamed.RedEnvelopeNaviListener;

/**
 * Base of the red-envelope task screens: the navigation bar on top (back closes the screen, the
 * right button goes to onNaviRightClick) and the task content below.
 */
public class BaseRedEnvelopeTaskActivity extends Activity {

    public NaviBar naviBar;
    public FrameLayout contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        naviBar = new NaviBar(this);
        naviBar.titleView.setText(getTitle());
        naviBar.setNaviClickListener(new RedEnvelopeNaviListener(this));
        layout.addView(naviBar);
        contentView = new FrameLayout(this);
        layout.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    /** The right-hand button of the navigation bar; the task screens give it their action. */
    public void onNaviRightClick() {
    }
}
