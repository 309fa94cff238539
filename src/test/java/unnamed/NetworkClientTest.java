/*
 * Tests the client's POST and the statistics hub's send path against a local server that logs each
 * request as "method token body". A 500 from "/down" makes an upload fail: post then returns null
 * and stored counts must stay. A 200 from any other path must clear them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {

    /**
     * Filled on the server's handler thread; the test reads it only after the call that caused the
     * request has returned.
     */
    private final List<String> received = new ArrayList<>();
    private HttpServer server;
    private String baseUrl;

    /** Records "header body" of each request; answers "ok", or 500 on "/down". */
    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Token") + " " + body);
            boolean down = exchange.getRequestURI().getPath().equals("/down");
            // Both answers carry the 2-byte body "ok", so a null from post on "/down" comes from
            // the status code, not from an empty body.
            exchange.sendResponseHeaders(down ? 500 : 200, 2);
            exchange.getResponseBody().write("ok".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postSendsTheBytesWithTheHeaders() {
        String answer = new NetworkClient().post(baseUrl + "/up", "data".getBytes(StandardCharsets.UTF_8),
                Collections.singletonMap("X-Token", "t1"));
        assertEquals("ok", answer);
        assertEquals(Collections.singletonList("POST t1 data"), received);
        assertNull(new NetworkClient().post(baseUrl + "/down", new byte[0], Collections.emptyMap()));
    }

    @Test
    public void sentStatisticsClearTheStoredCountsAndUnsentOnesStay() {
        Context context = RuntimeEnvironment.getApplication();
        // A "scan" entry is stored first, and the hub then adds a count of 1 for the same action.
        Refresher.save(context, "scan");
        ListenerHub hub = new ListenerHub(context, "key", "1.3.8", "0", new HashMap<>(), new HashMap<>());
        hub.add("scan", null, 1);
        hub.plogUrl = baseUrl + "/down";
        hub.send(new NetworkStateListener(context));
        // The failed send must leave the single stored entry in place.
        assertEquals(1, Refresher.getAll(context).size());

        hub.plogUrl = baseUrl + "/pstat/plog.php";
        hub.send(new NetworkStateListener(context));
        // Index 1 is the second request, the successful send; its body must carry the scan count
        // of 1, and the store must then be empty.
        assertTrue(received.get(1).contains("{\"action\":\"scan\",\"count\":1}"));
        assertTrue(Refresher.getAll(context).isEmpty());
    }
}
