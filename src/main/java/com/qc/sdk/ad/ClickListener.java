package com.qc.sdk.ad;

import android.view.View;

public class ClickListener implements View.OnClickListener {
    public final ActionBase host;

    public ClickListener(ActionBase host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while the host is disabled.
        if (!host.enabled) return;
        host.execute(view.getContext());
    }
}
