/*
 * Drives the download service against an in-process HTTP server on a free loopback port. The
 * server serves one 200,000-byte random body and honours or ignores Range headers depending on the
 * path prefix. It logs each request as "path range" in ranges, and a receiver collects the status
 * extra of every callback broadcast into statuses. Tests start a download through DownloadHelper,
 * poll with await, then compare the written file with body and check the requests, statuses and
 * DownloadInfo state. setUp clears the static config; tearDown closes the database held by the
 * config, releases any held handler and stops the server.
 */
package com.qc.sdk.sr.dl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.qc.sdk.media.widget.DownloadHelper;
import com.qc.sdk.media.widget.QActivity;
import com.qc.sdk.sr.dl.domain.DownloadInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private final byte[] body = new byte[200_000];
    /**
     * Copy-on-write lists because server threads and the receiver append while the test thread
     * reads them.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private final List<Integer> statuses = new CopyOnWriteArrayList<>();
    /**
     * Counted down once per closed-range request on a /pause path that has sent its first half;
     * two means both segments reached their midpoint.
     */
    private final CountDownLatch halfSent = new CountDownLatch(2);
    /**
     * Lets held /pause handlers send their second half; a handler that is never released goes on
     * after 5 s anyway.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private Application app;
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // A fixed seed gives the same body bytes on every run.
        new Random(7).nextBytes(body);
        app = RuntimeEnvironment.getApplication();
        // Cleared so each test builds its own config; tearDown needs it non-null again, so every
        // test must start a download.
        DownloadService.config = null;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool, so handlers held on release do not block other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(path + " " + range);
            if (path.startsWith("/missing")) {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            int start = 0;
            int end = body.length - 1;
            // The whole body with 200 is the default; a Range header on a path other than /whole
            // switches to 206.
            boolean partial = range != null && !path.startsWith("/whole");
            // "/full" answers only the first, open range in part: each segment gets the whole body
            partial &= !path.startsWith("/full") || "bytes=0-".equals(range);
            if (partial) {
                // substring(6) drops "bytes="; the -1 limit keeps the trailing empty part, so
                // "bytes=0-" gives ["0", ""] and the end stays at the last byte. For
                // "bytes=100000-200000" the end is clamped to 199999, giving Content-Range "bytes
                // 100000-199999/200000".
                String[] se = range.substring(6).split("-", -1);
                start = Integer.parseInt(se[0]);
                end = se[1].isEmpty() ? end : Math.min(end, Integer.parseInt(se[1]));
                exchange.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
            }
            // The declared length is the inclusive span, such as 100000 for bytes 0-99999.
            exchange.sendResponseHeaders(partial ? 206 : 200, end - start + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                // For 0-99999 the half is 49999: 49999 bytes go out first, then bytes 49999 to
                // 99999 (50001 bytes), 100000 in all.
                int half = start + (end - start) / 2;
                out.write(body, start, half - start);
                out.flush();
                // Only a range with both ends blocks, so an open range such as "bytes=0-" on
                // /pause is answered without stopping.
                if (path.startsWith("/pause") && range.matches("bytes=\\d+-\\d+")) {
                    halfSent.countDown();
                    release.await(5, TimeUnit.SECONDS);
                }
                out.write(body, half, end - half + 1);
            } catch (Exception ignored) {
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast with no status extra is recorded as -1.
                statuses.add(intent.getIntExtra("status", -1));
            }
        }, new IntentFilter("com.qc.sdk.qm.dl.CALLBACK"));
    }

    @After
    public void tearDown() {
        DownloadService.config.getDatabase().dbHelper.close();
        // Released before the stop, so no handler is left waiting out its 5 s.
        release.countDown();
        server.stop(0);
    }

    /**
     * Polls up to 1000 times, 10 ms apart (about 10 s), and idles the main looper each round so
     * queued broadcasts reach the receiver; the final assert fails the test on timeout.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private DownloadInfo info(String path) {
        return new DownloadInfo.Builder().setUrl(base + path).setTitle("t").build();
    }

    private byte[] written(String name) throws Exception {
        return Files.readAllBytes(new File(HttpHelper.getDownloadDir(app), name).toPath());
    }

    @Test
    public void rangedDownloadWritesTheFileInSegmentsAndOpensTheInstaller() throws Exception {
        DownloadInfo info = info("/game.apk");
        DownloadHelper.startDownload(app, info);
        // the main looper handles the download's updates only after it completed
        for (int i = 0; i < 1000 && info.getStatus() != 5; i++) {
            Thread.sleep(10);
        }
        await(() -> statuses.contains(8));
        assertArrayEquals(body, written("game.apk"));
        // The two segments split the 200,000 bytes evenly; the second asks up to 200000 and the
        // server clamps it to the last byte.
        assertTrue(ranges.contains("/game.apk bytes=0-99999"));
        assertTrue(ranges.contains("/game.apk bytes=100000-200000"));
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // completed once: one status 8, one installer
        assertEquals(1, statuses.stream().filter(status -> status == 8).count());
        // Nothing else was started after the single installer intent.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void serverWithoutRangesGivesOneWholeSegment() throws Exception {
        DownloadHelper.startDownload(app, info("/whole.bin"));
        await(() -> statuses.contains(8));
        assertArrayEquals(body, written("whole.bin"));
        // The server ignored every range here, and the download made exactly two requests.
        assertEquals(2, ranges.size());
    }

    @Test
    public void segmentsAnsweredWithTheWholeBodyStillWriteTheFile() throws Exception {
        DownloadHelper.startDownload(app, info("/full.bin"));
        await(() -> statuses.contains(8));
        assertArrayEquals(body, written("full.bin"));
        // The second segment still asked for its own range although it got the whole body, and the
        // file must come out equal to body.
        assertTrue(ranges.contains("/full.bin bytes=100000-200000"));
    }

    @Test
    public void pausedDownloadResumesFromWhereItStoppedWhenTheUserAgrees() throws Exception {
        DownloadInfo info = info("/pause.bin");
        DownloadHelper.startDownload(app, info);
        // Both segments are now held at their midpoint by the server.
        assertTrue(halfSent.await(5, TimeUnit.SECONDS));
        // each segment has read from its first half, so each resumes past its start
        await(() -> info.getDownloadThreadInfos().stream().allMatch(sub -> sub.getProgress() > 0));
        // Pausing comes before release, so the handlers finish only after the pause was requested;
        // the wait then needs both an idle executor and a status 2 broadcast.
        DownloadService.pause(app, info.getId());
        release.countDown();
        await(() -> ((ThreadPoolExecutor) DownloadService.executor).getActiveCount() == 0 && statuses.contains(2));
        // Paused short of the full length with status 4.
        assertTrue(info.getProgress() < body.length);
        assertEquals(4, info.getStatus());

        DownloadService.promptResume(app);
        // promptResume started an activity; building that intent's QActivity shows the prompt
        // whose positive button resumes the download.
        QActivity prompt = Robolectric.buildActivity(QActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        prompt.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prompt.isFinishing());
        await(() -> statuses.contains(8));
        assertArrayEquals(body, written("pause.bin"));
        // The last request's range starts above 0, so the resumed segment did not begin the file
        // again.
        assertTrue(ranges.get(ranges.size() - 1).matches("/pause.bin bytes=[1-9]\\d*-\\d+"));
    }

    @Test
    public void failedDownloadReachesItsFailureStatus() throws Exception {
        DownloadInfo info = info("/missing.apk");
        DownloadHelper.startDownload(app, info);
        // A 404 ends in a status 16 broadcast, info status 6 and exception code 3.
        await(() -> statuses.contains(16));
        assertEquals(6, info.getStatus());
        assertEquals(3, info.getException().getCode());
    }
}
