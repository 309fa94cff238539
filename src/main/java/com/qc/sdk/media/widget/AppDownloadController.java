/*
 * Shows an app's download panel as a Dialog and keeps its button in step with a DownloadInfo. show
 * builds the panel, wires each control to its listener class, shows the dialog and starts a Timer
 * whose first tick comes after one second and then every second. Message 67 on the main-thread
 * handler redraws the button from info, and dismiss stops the timer before closing the dialog; the
 * static accessors expose context, dialog and handler.
 */
package com.qc.sdk.media.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qc.sdk.open.QcAppInfo;
import com.qc.sdk.sr.dl.domain.DownloadInfo;

import java.util.Timer;

/**
 * The app-download panel: the app's name, a details section (version, developer) that opens and
 * closes, its privacy agreement, and a download button (QProgressButton) whose label and progress
 * bar follow the download every second. Away from Wi-Fi the download is confirmed first.
 */
public class AppDownloadController {
    public final Context context;
    public final QcAppInfo appInfo;
    public final DownloadInfo info;
    public Dialog dialog;
    public Timer timer;
    public QProgressButton downloadButton;
    /**
     * Bound to the main looper, so messages sent from any thread, such as a Timer thread, update
     * the button on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 67 && downloadButton != null) {
                // The percent is progress times 100 over size: 500 of 2000 gives 25; a size of
                // zero or less shows 0 instead of dividing by zero.
                downloadButton.setProgress(info.getSize() > 0 ? (int) (info.getProgress() * 100 / info.getSize()) : 0).setText(getLabel(info)).apply();
            }
        }
    };

    public AppDownloadController(Context context, QcAppInfo appInfo, DownloadInfo info) {
        this.context = context;
        this.appInfo = appInfo;
        this.info = info;
    }

    public static Context getContext(AppDownloadController controller) {
        return controller.context;
    }

    /**
     * Null before show and again after dismiss.
     */
    public static Dialog getDialog(AppDownloadController controller) {
        return controller.dialog;
    }

    public static Handler getHandler(AppDownloadController controller) {
        return controller.handler;
    }

    /** Download status 2 running, 4 paused, 5 complete. */
    public static String getLabel(DownloadInfo info) {
        switch (info.getStatus()) {
            case 2:
                // While running with a known size the label is the percent, such as 25%; with an
                // unknown size it reads downloading, and paused, complete and any other status
                // read continue, install and download.
                return info.getSize() > 0 ? info.getProgress() * 100 / info.getSize() + "%" : "下载中";
            case 4:
                return "继续";
            case 5:
                return "安装";
            default:
                return "下载";
        }
    }

    public static void showDownloadConfirmDialog(AppDownloadController controller, DownloadInfo info) {
        new AlertDialog.Builder(controller.context)
                .setMessage("当前为非WiFi网络，是否继续下载？")
                .setPositiveButton("下载", new DownloadDialogListener(controller, info))
                .setNegativeButton("取消", new DismissDialogListener(controller))
                .show();
    }

    public void show() {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        TextView name = addText(panel, appInfo.appName);
        TextView details = addText(panel, appInfo.versionName + "  " + appInfo.developerName);
        details.setVisibility(View.GONE);
        // Tapping the name shows or hides the details line, which starts hidden.
        name.setOnClickListener(new VisibilityToggleListener(this, details));
        addText(panel, "隐私协议").setOnClickListener(new PrivacyClickListener(this, appInfo, 0));
        downloadButton = new QProgressButton(context);
        downloadButton.setText(getLabel(info)).apply();
        panel.addView(downloadButton);
        downloadButton.setOnClickListener(new DownloadClickListener(this, info, 1));
        addText(panel, "关闭").setOnClickListener(new PanelClickListener(this));
        dialog = new Dialog(context);
        dialog.setContentView(panel);
        dialog.setOnDismissListener(new DismissCallbackListener(this));
        dialog.show();
        timer = new Timer();
        timer.schedule(new TickTask(this), 1000, 1000);
    }

    private TextView addText(LinearLayout panel, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setPadding(32, 24, 32, 24);
        panel.addView(view);
        return view;
    }

    public void dismiss() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (dialog != null) {
            // The field is cleared before dismissing, so a call back into dismiss while the dialog
            // closes finds no dialog and does not dismiss it twice.
            Dialog shown = dialog;
            dialog = null;
            shown.dismiss();
        }
    }
}
