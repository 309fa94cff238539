/*
 * Checks the error message from the fetcher's reader against a local JDK HTTP server with three
 * path cases. The message names the URL and status code, then appends the body line by line, and
 * is null on success.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpFetcherTest {

    private HttpServer server;
    private String baseUrl;

    /** "/ok" answers 200, "/empty" 404 without a body, anything else 404 with a message. */
    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/empty") ? new byte[0] : "no such file\nat all".getBytes(StandardCharsets.UTF_8);
            // A length of -1 means no body, the "/empty" case; the other paths send the body's
            // byte count.
            exchange.sendResponseHeaders(path.equals("/ok") ? 200 : 404, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String errorMessage(String path) throws Exception {
        // try-with-resources closes the reader once its message has been read.
        try (ErrorResponseReader reader = new HttpFetcher().connect(baseUrl + path)) {
            return reader.getErrorMessage();
        }
    }

    @Test
    public void notFoundIsDescribedWithTheUrlCodeAndBody() throws Exception {
        // Each body line is followed by "\n", the last one too even though it had none on the
        // wire: "no such file\nat all" becomes "no such file\nat all\n".
        assertEquals("Unable to fetch " + baseUrl + "/missing. Failed with 404\nno such file\nat all\n", errorMessage("/missing"));
    }

    @Test
    public void successHasNoMessageAndAFailureWithoutBodyStillHasOne() throws Exception {
        assertNull(errorMessage("/ok"));
        // With no body the message ends right after the status line.
        assertEquals("Unable to fetch " + baseUrl + "/empty. Failed with 404\n", errorMessage("/empty"));
    }
}
