/*
 * Hosts a single resume-downloads dialog for its whole life. Cancelling by back or outside touch
 * is turned off, leaving the two buttons and BackKeyListener to handle the answer, and onDestroy
 * dismisses a dialog still showing so it does not outlive the activity.
 */
package com.qc.sdk.media.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

/**
 * Asks whether to resume the downloads that were paused; the answer closes it.
 */
public class QActivity extends Activity {
    public AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new AlertDialog.Builder(this)
                .setMessage("有未完成的下载，是否继续下载？")
                .setPositiveButton("继续", new ResumeDownloadListener(this, getApplicationContext()))
                .setNegativeButton("取消", new DismissFinishListener(this))
                .setOnKeyListener(new BackKeyListener(this))
                .setCancelable(false)
                .create();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
