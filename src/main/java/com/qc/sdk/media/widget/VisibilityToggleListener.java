/*
 * Toggles a target view on click. GONE becomes VISIBLE, while VISIBLE or INVISIBLE becomes GONE,
 * so an invisible view is never shown directly.
 */
package com.qc.sdk.media.widget;

import android.view.View;

public class VisibilityToggleListener implements View.OnClickListener {

    public final AppDownloadController owner;
    public final View targetView;

    public VisibilityToggleListener(AppDownloadController owner, View targetView) {
        this.owner = owner;
        this.targetView = targetView;
    }

    @Override
    public void onClick(View v) {
        if (targetView.getVisibility() == View.GONE) {
            targetView.setVisibility(View.VISIBLE);
        } else {
            targetView.setVisibility(View.GONE);
        }
    }
}
