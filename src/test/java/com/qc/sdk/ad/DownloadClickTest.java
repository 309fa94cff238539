/*
 * Checks that clicking a download ad under a confirm policy first shows a dialog and fetches the
 * file only after the positive button is pressed. The task gets an AdTraceConfig whose sdkVersion
 * field holds the download URL on a local server, plus a listener that records event types.
 * awaitDownload polls for the saved file and compares it byte for byte with what the server
 * returns.
 */
package com.qc.sdk.ad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;

import com.qc.sdk.server.AdServerStandIn;
import com.qc.sdk.sr.dl.DownloadService;
import com.qc.sdk.sr.dl.HttpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DownloadClickTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> events = new CopyOnWriteArrayList<>();
    private AdServerStandIn server;
    private DownloadTask3 task;

    @Before
    public void setUp() throws Exception {
        server = TestAdServer.start();
        // Clears the static service config so a value left by another test cannot change this one.
        DownloadService.config = null;
        task = new DownloadTask3(app, new AdEventListener() {
            @Override
            public void onEvent(AdEvent event) {
                events.add(event.type);
            }

            @Override
            public void setListener(AdEventListener listener) {
            }
        });
        task.trace = new AdTraceConfig();
        task.trace.title = "Game";
        task.trace.appName = "com.example.game";
        // The download URL is read from this field, and its last segment, image.png, is the file
        // name awaitDownload looks for.
        task.trace.sdkVersion = server.baseUrl + "/media/image.png";
        task.policy = new AdConfig();
    }

    @After
    public void tearDown() {
        TestAdServer.stop(server);
    }

    private void awaitDownload() throws Exception {
        File file = new File(HttpHelper.getDownloadDir(app), "image.png");
        // Polls up to 500 times at 10 ms, about 5 s, idling the main looper each round so posted
        // work can run. If the file never appears, reading it below throws and the test fails.
        for (int i = 0; i < 500 && !file.exists(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        byte[] served;
        try (InputStream in = new URL(server.baseUrl + "/media/image.png").openStream()) {
            served = readAll(in);
        }
        // The saved bytes must equal what the server returns for the same URL.
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Stops at the first read that returns 0 or -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void confirmAwayFromWifiAsksFirstAndOkDownloads() throws Exception {
        // With confirm mode 1, the click opens a dialog instead of starting the download.
        task.policy.confirmMode = 1;
        new DownloadClickListener(task, app).onClick(new View(app));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Nothing under /media is requested while the dialog is open.
        assertEquals(0, server.count("/media"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitDownload();
    }
}
