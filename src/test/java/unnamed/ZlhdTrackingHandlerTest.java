/*
 * Runs a local HttpServer as the tracking endpoint and passes an install-finish URL through
 * saveUrls and restoreUrls into a fresh DownloadInfo. It then checks that two onInstallFinish
 * calls for that info send exactly one request, to the saved path.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZlhdTrackingHandlerTest {

    @Test
    public void installFinishFiresItsTrackingUrlOnce() throws Exception {
        // Filled on the server's handler thread and read on the test thread, hence a copy-on-write
        // list.
        final List<String> paths = new CopyOnWriteArrayList<>();
        final CountDownLatch hit = new CountDownLatch(1);
        // Port 0 lets the system choose any free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            hit.countDown();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            ZlhdTrackingHandler handler = new ZlhdTrackingHandler();
            DownloadInfo saved = new DownloadInfo();
            saved.extras.put("zlhd_install_finish_url", base + "/installed");
            DownloadInfo info = new DownloadInfo();
            handler.restoreUrls(handler.saveUrls(saved), info);

            handler.onInstallFinish(info);
            handler.onInstallFinish(info);

            assertTrue(hit.await(10, TimeUnit.SECONDS));
            // An empty task on ThreadRunner.executor is awaited so that work queued there can run
            // before the count is checked, letting a duplicate request show up.
            ThreadRunner.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
            assertEquals(1, paths.size());
            assertEquals("/installed", paths.get(0));
        } finally {
            server.stop(0);
        }
    }
}
