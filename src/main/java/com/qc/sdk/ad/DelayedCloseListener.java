package com.qc.sdk.ad;

import android.view.View;

/**
 * The page's back button: closes the web screen.
 */
public class DelayedCloseListener implements View.OnClickListener {
    public final H5Page page;

    public DelayedCloseListener(H5Page page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.activity != null) {
            page.activity.finish();
        }
    }
}
