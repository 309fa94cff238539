/*
 * Dialog button handler that dismisses the dialog first and then finishes the activity, so the
 * dialog closes before its host goes away.
 */
package com.qc.sdk.media.widget;

import android.content.DialogInterface;

public class DismissFinishListener implements DialogInterface.OnClickListener {

    public final QActivity activity;

    public DismissFinishListener(QActivity appDownloadActivity) {
        this.activity = appDownloadActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
