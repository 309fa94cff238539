/*
 * Dialog button handler that dismisses the clicked dialog. When the dialog argument is null, it
 * does nothing.
 */
package com.qc.sdk.media.widget;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public final AppDownloadController owner;

    public DismissDialogListener(AppDownloadController appDownloadController) {
        this.owner = appDownloadController;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
