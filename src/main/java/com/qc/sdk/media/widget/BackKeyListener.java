/*
 * Handles key presses on a dialog. The back key dismisses the dialog and then finishes the owning
 * activity.
 */
package com.qc.sdk.media.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyListener implements DialogInterface.OnKeyListener {

    public final QActivity activity;

    public BackKeyListener(QActivity appDownloadActivity) {
        this.activity = appDownloadActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key. Returning false for any other key leaves it to the
        // dialog's default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            activity.finish();
            return true;
        }
        return false;
    }

}
