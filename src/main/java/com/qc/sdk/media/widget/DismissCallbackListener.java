/*
 * Whenever the dialog is dismissed, by any route, calls the controller's dismiss so that the
 * controller's own state follows the dialog.
 */
package com.qc.sdk.media.widget;

import android.content.DialogInterface;

public class DismissCallbackListener implements DialogInterface.OnDismissListener {

    public final AppDownloadController owner;

    public DismissCallbackListener(AppDownloadController appDownloadController) {
        this.owner = appDownloadController;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.dismiss();
    }
}
