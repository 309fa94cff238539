/*
 * Closes the controller's dialog when the panel is clicked. It does nothing if the controller
 * currently holds no dialog.
 */
package com.qc.sdk.media.widget;

import android.view.View;

public class PanelClickListener implements View.OnClickListener {

    public final AppDownloadController owner;

    public PanelClickListener(AppDownloadController appDownloadController) {
        this.owner = appDownloadController;
    }

    @Override
    public void onClick(View v) {
        if (AppDownloadController.getDialog(owner) != null) {
            owner.dismiss();
        }
    }
}
