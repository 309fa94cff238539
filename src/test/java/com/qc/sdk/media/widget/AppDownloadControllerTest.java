/*
 * Walks AppDownloadController's panel through one session. The first list row toggles the second
 * row's visibility, and the third row opens the privacy page in H5Activity. Away from Wi-Fi the
 * download button asks for confirmation first. A handler message then makes the button follow the
 * download info, and the fifth row closes the panel. The test reaches the panel's dialog, handler,
 * download button and timer directly as fields.
 */
package com.qc.sdk.media.widget;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.qc.sdk.ad.H5Activity;
import com.qc.sdk.open.QcAppInfo;
import com.qc.sdk.sr.dl.domain.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppDownloadControllerTest {

    @Test
    public void panelTogglesDetailsOpensPrivacyConfirmsAwayFromWifiAndFollowsTheDownload() {
        Application app = RuntimeEnvironment.getApplication();
        QcAppInfo appInfo = new QcAppInfo();
        appInfo.appName = "Game";
        appInfo.versionName = "1.0";
        appInfo.privacyAgreementUrl = "http://127.0.0.1/privacy";
        DownloadInfo info = new DownloadInfo.Builder().setUrl("http://127.0.0.1/game.apk").setTitle("Game").build();
        AppDownloadController panel = new AppDownloadController(app, appInfo, info);
        panel.show();
        // The panel's rows are the children of the first view in the dialog's content frame and
        // are addressed by position.
        ViewGroup views = (ViewGroup) panel.dialog.findViewById(android.R.id.content);
        ViewGroup list = (ViewGroup) views.getChildAt(0);

        list.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, list.getChildAt(1).getVisibility());
        list.getChildAt(2).performClick();
        // Only the started component is checked, not the privacy URL passed to it.
        assertEquals(H5Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Robolectric's network is mobile: the download is confirmed first
        panel.downloadButton.performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The negative button only dismisses the confirmation; the rest of the test goes on with
        // the same panel.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(confirm.isShowing());

        info.setStatus(4);
        info.setSize(200);
        info.setProgress(50);
        // Once the handler runs, the button reads the info again: 50 of 200 bytes gives 50 * 100 /
        // 200 = 25 on the bar.
        panel.handler.sendEmptyMessage(67);
        shadowOf(getMainLooper()).idle();
        assertEquals("继续", panel.downloadButton.titleView.getText().toString());
        assertEquals(25, panel.downloadButton.progressBar.getProgress());

        list.getChildAt(4).performClick();
        shadowOf(getMainLooper()).idle();
        // Closing through the fifth row drops both the dialog and the timer, leaving both fields
        // null.
        assertNull(panel.dialog);
        assertNull(panel.timer);
    }
}
