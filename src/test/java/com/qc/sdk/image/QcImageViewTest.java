/*
 * Checks QcImageView's network loading against a local HTTP server that serves one 6 x 4 PNG at
 * /ad.png and answers 404 for every other path. Each test starts a load through the view, then
 * awaitLoad waits on the loader's task and drains the main looper so the result callbacks run
 * before the assertions. The server counts its successful responses, which lets a test prove that
 * a second view with the same URL was filled without a second network request.
 */
package com.qc.sdk.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QcImageViewTest {

    HttpServer server;
    /**
     * Counts only /ad.png hits; it is atomic because the server's handler runs on the server's
     * threads while the test thread reads the count.
     */
    final AtomicInteger served = new AtomicInteger();
    String base;

    @Before
    public void startServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The 6 x 4 size gives the test a width to check on the decoded drawable; NATIVE graphics
        // mode on the class lets the bitmap compress to real PNG bytes that decode back.
        Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        // Port 0 lets the system choose a free port, and base is built from the bound port once
        // the server starts.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/ad.png");
            if (found) {
                served.incrementAndGet();
            }
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            // A length of -1 tells HttpServer that a 404 has no body; the PNG Content-Type header
            // is set on both answers.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? bytes.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(bytes);
                }
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    static class Recorder implements QcImageView.LoadListener {
        int loaded;
        int failed;

        public void onLoaded() {
            loaded++;
        }

        public void onFailed() {
            failed++;
        }
    }

    /**
     * Blocks for at most 10 s on the view's pending load task, then idles the main looper so
     * results posted back to it reach the view and its listener; when getTaskFromView returns
     * null, only the idle runs.
     */
    static void awaitLoad(QcImageView view) throws Exception {
        ImageLoader.LoadTask task = ImageLoader.getTaskFromView(view);
        if (task != null) {
            task.future.get(10, TimeUnit.SECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void imageFromTheServerIsShownAndServedFromCacheTheSecondTime() throws Exception {
        QcImageView first = new QcImageView(RuntimeEnvironment.getApplication());
        Recorder recorder = new Recorder();
        first.setImageLoadListener(recorder);
        first.setImageUrl(base + "/ad.png");
        awaitLoad(first);

        assertEquals(1, recorder.loaded);
        assertEquals(6, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());

        QcImageView second = new QcImageView(RuntimeEnvironment.getApplication());
        second.setImageUrl(base + "/ad.png");
        awaitLoad(second);

        assertEquals(6, ((BitmapDrawable) second.getDrawable()).getBitmap().getWidth());
        // Only one request was served across both views, so the second view's image came from the
        // cache.
        assertEquals(1, served.get());
    }

    @Test
    public void missingImageShowsTheFailureState() throws Exception {
        QcImageView view = new QcImageView(RuntimeEnvironment.getApplication());
        Recorder recorder = new Recorder();
        view.setImageLoadListener(recorder);
        // The NET source with a path the server answers with 404 drives the failure route;
        // ROUND_CORNER is passed along but not asserted.
        view.loadImage(base + "/gone.png", ImageSource.ImageSourceType.NET, ImageSource.ImageOptions.ROUND_CORNER);
        awaitLoad(view);

        assertEquals(1, recorder.failed);
        assertTrue(view.getIsLoadFail());
        // After a failure, the view holds a ColorDrawable rather than a bitmap.
        assertTrue(view.getDrawable() instanceof ColorDrawable);
    }
}
