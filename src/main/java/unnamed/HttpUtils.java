/*
 * Performs one blocking HttpURLConnection request per call and buffers the whole body in memory; a
 * non-2xx status or an IOException is logged through AdLogger and returned as null.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Blocking HTTP requests.
 */
public final class HttpUtils {

    private static final String TAG = "HttpUtils";

    /**
     * Sends a GET (method 0) or a POST of the body (method 1) with the headers; returns the
     * response body of a 2xx answer, or null when the request fails.
     */
    public static String request(int method, String url, Map<String, String> headers, byte[] body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and each read time out after 15 seconds; a timeout is an IOException and so
            // ends in null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any method other than 1 is sent as GET, so 2 also means GET.
            connection.setRequestMethod(method == 1 ? "POST" : "GET");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // A GET never sends the body, and a POST with a null body sends none.
            if (method == 1 && body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            // Integer division keeps only the status class: 204 / 100 is 2 and passes, while 304 /
            // 100 is 3 and yields null.
            if (code / 100 != 2) {
                AdLogger.warn(TAG, "request " + url + " failed with " + code);
                return null;
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    answer.write(buffer, 0, read);
                }
            }
            // Decoded as UTF-8 whatever charset the response declares.
            return new String(answer.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            AdLogger.error(TAG, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
