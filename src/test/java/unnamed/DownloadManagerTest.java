/*
 * Runs the download manager against a local JDK HTTP server on an ephemeral port that serves
 * 200,000 seeded random bytes, so saved files can be compared byte for byte. The gate latch lets a
 * test freeze every transfer after its first 1000 bytes: its default count of zero lets transfers
 * run through, and a count of one holds them until the test counts it down. Each status change is
 * logged as "id:status" and each Range header is logged, so tests can check ordering and resume
 * offsets. Partial bytes sit in a ".tmp" file beside the save path.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The first write sends 1000 bytes, so the other 199,000 are what a closed gate holds back.
     */
    private final byte[] content = new byte[200_000];
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<>());
    private final List<String> updates = Collections.synchronizedList(new ArrayList<>());
    private final AppDownloadManager manager = new AppDownloadManager();
    /**
     * Both fields are volatile because server handler threads read them while the test thread
     * replaces or sets them.
     */
    private volatile CountDownLatch gate = new CountDownLatch(0);
    private volatile boolean ignoreRange;
    private HttpServer server;

    /** Serves content from the Range offset; a closed gate holds each transfer after its first 1000 bytes. */
    @Before
    public void startServer() throws Exception {
        new java.util.Random(7).nextBytes(content);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            // Every non-digit is stripped from the header, so "bytes=1000-" gives 1000; a missing
            // header or ignoreRange starts at 0 with status 200, and any other offset gets 206
            // with the remaining length.
            int from = range == null || ignoreRange ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            exchange.sendResponseHeaders(from == 0 ? 200 : 206, content.length - from);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(content, from, 1000);
                body.flush();
                // Waits at most 10 seconds, so a gate that is never opened still lets the handler
                // finish; writes that fail after the client disconnects are swallowed below.
                gate.await(10, TimeUnit.SECONDS);
                body.write(content, from + 1000, content.length - from - 1000);
            } catch (Exception ignored) {
                // the client stopped reading
            }
        });
        server.start();
        manager.listeners.add(info -> updates.add(info.id + ":" + info.status));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private DownloadInfo info(String id) {
        DownloadInfo info = new DownloadInfo();
        info.id = id;
        // Each id gets its own URL path and save file under the temporary folder, so parallel
        // downloads share nothing on disk.
        info.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + id;
        info.savePath = new File(folder.getRoot(), "files/" + id + ".apk").getPath();
        return info;
    }

    /**
     * Only progress above zero counts, so that latch shows bytes really arrived; onError drives
     * the third latch, which the pause test also awaits after pausing.
     */
    private static DownloadTask.Listener listener(CountDownLatch progressed, CountDownLatch completed, CountDownLatch failed) {
        return new DownloadTask.Listener() {
            public void onStart() {
            }

            public void onProgress(float progress) {
                if (progress > 0) {
                    progressed.countDown();
                }
            }

            public void onComplete() {
                completed.countDown();
            }

            public void onError(Throwable e) {
                failed.countDown();
            }
        };
    }

    @Test
    public void twoDownloadsRunAtOnceAndTheThirdWaitsForAFreeSlot() throws Exception {
        // With the gate closed, a and b stall after 1000 bytes, and c must already report status
        // 5; enqueuing c or a a second time returns false.
        gate = new CountDownLatch(1);
        CountDownLatch completed = new CountDownLatch(3);
        DownloadTask.Listener listener = listener(new CountDownLatch(0), completed, new CountDownLatch(0));
        DownloadInfo a = info("a"), b = info("b"), c = info("c");
        assertTrue(manager.enqueue(a, listener));
        assertTrue(manager.enqueue(b, listener));
        assertTrue(manager.enqueue(c, listener));
        assertEquals(5, c.status);
        assertFalse(manager.enqueue(c, listener));
        assertFalse(manager.enqueue(a, listener));

        gate.countDown();
        assertTrue(completed.await(10, TimeUnit.SECONDS));
        for (DownloadInfo info : new DownloadInfo[] {a, b, c}) {
            assertEquals(3, info.status);
            assertArrayEquals(content, Files.readAllBytes(new File(info.savePath).toPath()));
            assertFalse(new File(info.savePath + ".tmp").exists());
        }
        // The first of a and b to reach status 3 must come after c's status 5 and before c's
        // status 1, so c moved on only after a slot freed.
        int firstDone = Math.min(updates.indexOf("a:3"), updates.indexOf("b:3"));
        assertTrue(updates.indexOf("c:5") < firstDone && firstDone < updates.indexOf("c:1"));
    }

    @Test
    public void pausedDownloadResumesFromTheBytesOnDisk() throws Exception {
        gate = new CountDownLatch(1);
        CountDownLatch progressed = new CountDownLatch(1);
        CountDownLatch paused = new CountDownLatch(1);
        DownloadInfo a = info("a");
        manager.enqueue(a, listener(progressed, new CountDownLatch(1), paused));
        assertTrue(progressed.await(10, TimeUnit.SECONDS));
        // Pause is requested while the server holds the transfer; opening the gate afterwards lets
        // the blocked write go on so the task can end.
        assertTrue(manager.pause(a));
        gate.countDown();
        assertTrue(paused.await(10, TimeUnit.SECONDS));
        assertEquals(2, a.status);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) manager.downloadExecutor;
        // Waits up to 5 seconds for the executor to finish the task, so the ".tmp" length is read
        // only after writing stopped.
        for (int i = 0; i < 500 && executor.getCompletedTaskCount() < 1; i++) {
            Thread.sleep(10);
        }
        long kept = new File(a.savePath + ".tmp").length();
        assertTrue(kept >= 1000 && kept < content.length);

        CountDownLatch completed = new CountDownLatch(1);
        assertTrue(manager.enqueue(a, listener(new CountDownLatch(1), completed, new CountDownLatch(1))));
        assertTrue(completed.await(10, TimeUnit.SECONDS));
        // The resumed request must start exactly at the kept length, e.g. "bytes=1000-" if 1000
        // bytes were kept.
        assertEquals("bytes=" + kept + "-", ranges.get(1));
        assertArrayEquals(content, Files.readAllBytes(new File(a.savePath).toPath()));
    }

    @Test
    public void serverIgnoringTheRangeReplacesTheBytesOnDisk() throws Exception {
        // The server ignores the header and replies 200 from offset 0, so the seeded 1000-byte
        // ".tmp" must be overwritten, not appended to, for the final file to match.
        ignoreRange = true;
        DownloadInfo a = info("a");
        File temp = new File(a.savePath + ".tmp");
        temp.getParentFile().mkdirs();
        Files.write(temp.toPath(), Arrays.copyOf(content, 1000));
        CountDownLatch completed = new CountDownLatch(1);
        manager.enqueue(a, listener(new CountDownLatch(1), completed, new CountDownLatch(1)));
        assertTrue(completed.await(10, TimeUnit.SECONDS));
        assertEquals("bytes=1000-", ranges.get(0));
        assertArrayEquals(content, Files.readAllBytes(new File(a.savePath).toPath()));
    }
}
